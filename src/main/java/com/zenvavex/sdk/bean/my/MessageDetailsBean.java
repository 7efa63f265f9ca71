/*
 * Message read by Gson: id, title, content, type id, member id, an is_show integer, and create and
 * update times as strings.
 */
package com.zenvavex.sdk.bean.my;

import com.google.gson.annotations.SerializedName;

public class MessageDetailsBean {
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("is_show")
    public int isShow;
    @SerializedName("title")
    public String title;
    @SerializedName("id")
    public int id;
    @SerializedName("content")
    public String content;
    @SerializedName("type_id")
    public int typeId;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("member_id")
    public int memberId;
}
