/*
 * Gson mapping of four policy text fields: user agreement, privacy agreement, app privacy and the
 * preventing entry.
 */
package com.calbelio.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class PrivacyPolicyBean {
    @SerializedName("user_agreement")
    public String userAgreement;
    @SerializedName("privacy_agreement")
    public String privacyAgreement;
    @SerializedName("privacy_app")
    public String privacyApp;
    @SerializedName("preventing")
    public String preventing;



}
