/*
 * Provides string keys for the four agreement kinds. Each value is the lowercase snake_case form
 * of its constant name.
 */
package com.calbelio.sdk.constants;

public class ConstantAgreement {
    //用户协议
    public static final String USER_AGREEMENT = "user_agreement";
    //隐私政策（web）
    public static final String PRIVACY_AGREEMENT = "privacy_agreement";
    //app隐私协议
    public static final String PRIVACY_APP_AGREEMENT = "privacy_app_agreement";
    //反沉迷协议
    public static final String ANTI_ADDICTION_AGREEMENT = "anti_addiction_agreement";
}
