/*
 * Notification read by Gson: title, content, an image URL and the create time as an int.
 */
package com.zenvavex.sdk.bean.account;

import com.google.gson.annotations.SerializedName;

public class NotifyEntity {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("img_url")
    public String imgUrl;
    @SerializedName("create_time")
    public int createTime;
}
