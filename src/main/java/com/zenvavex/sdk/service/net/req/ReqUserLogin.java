/*
 * Request fields for a username and password login. device defaults to the int 2, and os_version,
 * phone_brand and phone_model are read from android.os.Build when the object is created.
 */
package com.zenvavex.sdk.service.net.req;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

public class ReqUserLogin extends BaseRequset {

    @SerializedName("device")
    public int device = 2;
    @SerializedName("username")
    public String username;
    @SerializedName("password")
    public String password;
    @SerializedName("os_version")
    public String version = Build.VERSION.RELEASE;
    @SerializedName("phone_brand")
    public String phoneBrand = Build.BRAND;
    @SerializedName("phone_model")
    public String phoneModel = Build.MODEL;
}
