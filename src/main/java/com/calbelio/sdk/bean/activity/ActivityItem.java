/*
 * List entry with the same fields and JSON keys as ActivityDetail: begin_time is a long and
 * create_time a string.
 */
package com.calbelio.sdk.bean.activity;

import com.google.gson.annotations.SerializedName;

public class ActivityItem {
    public int id;
    public String title;
    public String content;

    @SerializedName("img_url")
    public String imgUrl;

    @SerializedName("type_name")
    public String typeName;

    @SerializedName("begin_time")
    public long beginTime;

    @SerializedName("create_time")
    public String createTime;



}
