/*
 * Notification record mapped by Jackson, with content, title and an int create_time.
 */
package com.calbelio.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NotifyBean {
    @JsonProperty("content")
    public String content;
    @JsonProperty("create_time")
    public int createTime;
    @JsonProperty("title")
    public String title;
}
