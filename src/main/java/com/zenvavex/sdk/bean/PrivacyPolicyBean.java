/*
 * Holds four strings that Gson reads from the privacy_agreement, user_agreement, privacy_app and
 * preventing keys.
 */
package com.zenvavex.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class PrivacyPolicyBean {
    @SerializedName("privacy_agreement")
    public String privacyAgreement;

    @SerializedName("user_agreement")
    public String userAgreement;

    @SerializedName("privacy_app")
    public String privacyApp;

    @SerializedName("preventing")
    public String preventing;

}
