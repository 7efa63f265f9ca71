/*
 * SDK update check result; Gson fills url from the JSON key filename and also reads a status flag.
 */
package com.zenvavex.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class UpdateSDKEntity {

    @SerializedName("filename")
    public String url;
    @SerializedName("status")
    public boolean status;//是否需要更新

}
