package com.zenvavex.sdk.util;

import android.text.TextUtils;

import com.zenvavex.sdk.mvp.presenter2.account.UserPresenter;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号、密码、身份证号。
 */
public class CheckUtils {

    //大陆手机号：1 开头的 11 位数字
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    //密码：不含空白，长度与注册时的限制一致（UserPresenter.MIN_PWD_SIZE - MAX_PWD_SIZE）
    private static final Pattern PASSWORD = Pattern.compile("^\\S{" + UserPresenter.MIN_PWD_SIZE + "," + UserPresenter.MAX_PWD_SIZE + "}$");
    //身份证：18 位，最后一位可以是 X
    private static final Pattern ID_NUMBER = Pattern.compile("^\\d{17}[\\dXx]$");

    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean isPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    public static boolean isIDNumber(String idNumber) {
        return !TextUtils.isEmpty(idNumber) && ID_NUMBER.matcher(idNumber).matches();
    }
}
