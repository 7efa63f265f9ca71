/*
 * String keys for four agreement documents: user, privacy, app privacy and anti-addiction. Each
 * value is its constant's name in lower case.
 */
package com.zenvavex.sdk.constants;

public class ConstantAgreement {
    public final static String USER_AGREEMENT = "user_agreement";
    public final static String PRIVACY_AGREEMENT = "privacy_agreement";
    public final static String PRIVACY_APP_AGREEMENT = "privacy_app_agreement";
    public final static String ANTI_ADDICTION_AGREEMENT = "anti_addiction_agreement";
}
