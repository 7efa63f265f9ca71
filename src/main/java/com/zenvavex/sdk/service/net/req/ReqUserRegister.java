/*
 * Request body for Service.register. Each SerializedName sets the JSON key, and device,
 * os_version, phone_brand and phone_model get default values when the object is created.
 */
package com.zenvavex.sdk.service.net.req;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

public class ReqUserRegister extends BaseRequset {

    @SerializedName("username")
    public String username;
    @SerializedName("password")
    public String password;
    @SerializedName("type")
    public String type;
    @SerializedName("sms_code")
    public String smsCode;
    @SerializedName("dy_channel_id")
    public String dyChannelId;

    @SerializedName("device")
    public int device = 2;
    /**
     * The Build values are read for each instance when it is constructed, so callers need not set
     * them.
     */
    @SerializedName("os_version")
    public String version = Build.VERSION.RELEASE;
    @SerializedName("phone_brand")
    public String phoneBrand = Build.BRAND;
    @SerializedName("phone_model")
    public String phoneModel = Build.MODEL;

}
