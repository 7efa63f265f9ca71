/*
 * Request fields for logging in by authorization type_id with an optional username. It also
 * carries device details read from android.os.Build when the object is created.
 */
package com.zenvavex.sdk.service.net.req;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

public class ReqThirdLogin extends BaseRequset {

    /**
     * An int that defaults to 2, unlike ReqToken, where device is the string "2".
     */
    @SerializedName("device")
    public int device = 2;

    /**
     * 授权类型
     * 1  游客登录
     * 2  微信登录
     * 3  QQ登录
     */
    @SerializedName("type_id")
    public String typeId;
    /**
     * 用户名 (微信登录、QQ登录时使用)
     */
    @SerializedName("username")
    public String username;

    @SerializedName("os_version")
    public String version = Build.VERSION.RELEASE;
    @SerializedName("phone_brand")
    public String phoneBrand = Build.BRAND;
    @SerializedName("phone_model")
    public String phoneModel = Build.MODEL;
}
