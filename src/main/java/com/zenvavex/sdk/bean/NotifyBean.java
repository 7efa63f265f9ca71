/*
 * Notification with title, content and an integer create time, mapped by Jackson from its JSON
 * keys.
 */
package com.zenvavex.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NotifyBean {
    @JsonProperty("content")
    public String content;
    @JsonProperty("create_time")
    public int createTime;
    @JsonProperty("title")
    public String title;
}
