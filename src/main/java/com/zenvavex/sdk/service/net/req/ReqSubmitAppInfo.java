/*
 * Request describing the device. platform defaults to "0", and os_version, phone_brand and
 * phone_model are read from android.os.Build when the object is created.
 */
package com.zenvavex.sdk.service.net.req;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

public class ReqSubmitAppInfo extends BaseRequset {
    @SerializedName("platform")
    public String platform = "0";

    @SerializedName("os_version")
    public String version = Build.VERSION.RELEASE;
    @SerializedName("phone_brand")
    public String phoneBrand = Build.BRAND;
    @SerializedName("phone_model")
    public String phoneModel = Build.MODEL;

}
