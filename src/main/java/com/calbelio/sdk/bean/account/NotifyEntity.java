/*
 * Gson-mapped notice with title, content, image URL and create_time held as an int rather than a
 * string.
 */
package com.calbelio.sdk.bean.account;

import com.google.gson.annotations.SerializedName;

public class NotifyEntity {


    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("create_time")
    public int createTime;
    @SerializedName("img_url")
    public String imgUrl;

}
