/*
 * Works out a person's age in whole years from a yyyyMMdd birthday string, or from characters 6 to
 * 13 of an ID string. The string is parsed to a Date, and the year difference is then lowered by
 * one if this year's birthday has not yet come. Unparseable, empty or future birthdays give -1.
 * One shared instance comes from a lazy holder.
 */
package com.quicksdk.apiadapter.game1677;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * The tag is copied once, when the singleton is built, so it keeps whatever
     * ActivityAdapter.tag held at that moment.
     */
    private String tag = ActivityAdapter.tag;

    private static class DateUtilsHolder {
        private static DateUtils instance = new DateUtils();
    }

    public static DateUtils getInstance() {
        return DateUtilsHolder.instance;
    }

    /**
     * 根据出生日期，计算年龄
     *
     * @param birthDay
     * @return
     */
    public int getAgeByBirthday(String birthDay) {
        Calendar cal = Calendar.getInstance();
        Log.d(tag, birthDay);
        Date birthDate = string2Date(birthDay);
        Log.e(tag, "出生日期" + birthDate);
        // A null date covers both empty and unparseable input.
        if (birthDate == null || cal.getTime().before(birthDate)) {
            return -1;
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDate);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;
        // Example: a year difference of 24, the same month, and today's day 10 before birth day 11
        // gives 23. A current month earlier than the birth month also takes one off.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        Log.d(tag, "age" + age);

        return age;
    }

    /**
     * 根据身份编号获取年龄
     *
     * @param idCard
     * @return
     */
    public int getAgeByIdNumber(String idCard) {

        // 获取出生年月日
        String birthDay = idCard.substring(6, 14);

        Log.d(tag, "birthday:" + birthDay);

        // An input shorter than 14 characters throws StringIndexOutOfBoundsException from
        // substring before this call is reached.
        return getAgeByBirthday(birthDay);

    }

    /**
     * 字符串转换为date
     *
     * @param str
     * @return
     */
    public Date string2Date(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        try {
            // A new formatter is made on every call, so calls never share parser state.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            return sdf.parse(str);
        } catch (Exception ex) {
            return null;
        }
    }
}
