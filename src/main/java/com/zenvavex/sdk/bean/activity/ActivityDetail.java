/*
 * Record read by Gson: id, type name, image URL, title, content, create time as a string and begin
 * time as a long.
 */
package com.zenvavex.sdk.bean.activity;

import com.google.gson.annotations.SerializedName;

public class ActivityDetail {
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
