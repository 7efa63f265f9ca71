/*
 * SDK update reply; the JSON key filename is read into url.
 */
package com.calbelio.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class UpdateSDKEntity {

    //SDK下载链接
    @SerializedName("filename")
    public String url;
    //是否为最新版本
    @SerializedName("status")
    public boolean status;


}
