/*
 * List entry for a system message, where member_id and type_id are ints and both times are kept as
 * strings.
 */
package com.calbelio.sdk.bean.my;

import com.google.gson.annotations.SerializedName;

/**
 * desc:系统消息
 */
public class MessageItem {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("member_id")
    public int memberId;
    @SerializedName("type_id")
    public int typeId;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("create_time")
    public String createTime;
    /**
     * Stored as a plain int with no helper, so callers decide how to read its values.
     */
    @SerializedName("is_show")
    public int isShow;


}
