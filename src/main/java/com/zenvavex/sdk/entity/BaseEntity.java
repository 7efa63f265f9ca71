/*
 * Generic response envelope: Gson fills code, msg, data, time, content and the login and popup
 * flags from the JSON keys in their annotations, and Jackson skips unknown properties.
 */
package com.zenvavex.sdk.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseEntity {
    @SerializedName("code")
    public int code;//状态码
    @SerializedName("msg")
    public String msg;//消息
    /**
     * Declared as Object, so Gson fills it with its generic tree of maps, lists and primitives
     * rather than a typed bean.
     */
    @SerializedName("data")
    public Object data;//接口返回
    @SerializedName("time")
    public String time;//时间戳
    @SerializedName("content")
    public String content;
    @SerializedName("is_login")
    public boolean islogin;
    @SerializedName("isPayPopup")
    public int isPayPopup;
    @SerializedName("isLoginPopup")
    public int isLoginPopup;

    public int offset;
    public int total;
}
