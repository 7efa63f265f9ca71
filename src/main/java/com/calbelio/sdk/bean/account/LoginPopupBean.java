package com.calbelio.sdk.bean.account;

/**
 * desc:登录后弹框
 */
public class LoginPopupBean {

    /**
     * Only a value of 1 shows the popup after login.
     */
    public int isLoginPopup; //非强制弹窗弹出逻辑 1弹出 0禁止弹出

}
