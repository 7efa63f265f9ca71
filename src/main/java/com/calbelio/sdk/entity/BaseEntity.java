/*
 * Common envelope for server replies, read by Gson through the SerializedName keys, while Jackson
 * skips any keys it does not know. Keys missing from a reply leave the Java defaults of 0, false
 * or null.
 */
package com.calbelio.sdk.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseEntity {

    //协议状态码
    @SerializedName("code")
    public int code;

    //协议提示信息
    @SerializedName("msg")
    public String msg;

    //协议携带数据
    @SerializedName("data")
    public Object data;

    //			防沉迷提示
    @SerializedName("isLoginPopup")
    public int isLoginPopup;

    //			支付降额提示
    @SerializedName("isPayPopup")
    public int isPayPopup;

    @SerializedName("is_login")
    public boolean islogin;

    //			防沉迷提示内容
    @SerializedName("content")
    public String content;

    //			时间
    @SerializedName("time")
    public String time;

    public int total;

    public int offset;


}
