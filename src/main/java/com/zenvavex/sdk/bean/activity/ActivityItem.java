/*
 * Same fields and keys as ActivityDetail: id, type name, image URL, title, content, a string
 * create time and a long begin time.
 */
package com.zenvavex.sdk.bean.activity;

import com.google.gson.annotations.SerializedName;

public class ActivityItem {
    public int id;
    @SerializedName("type_name")
    public String typeName;
    @SerializedName("img_url")
    public String imgUrl;
    public String title;
    @SerializedName("create_time")
    public String createTime;
    public String content;
    @SerializedName("begin_time")
    public long beginTime;
}
