/*
 * A gift the user already holds. It is like GiftItem, but it carries the received code and
 * update_time instead of percent, status and eligibility.
 */
package com.calbelio.sdk.bean.gift;

import com.google.gson.annotations.SerializedName;

public class MyGiftItem {
    public int id;
    @SerializedName("gameid")
    public String gameId;
    @SerializedName("content")
    public String content;
    @SerializedName("mobileicon")
    public String iconUrl;
    @SerializedName("name")
    public String name;
    @SerializedName("title")
    public String title;
    /**
     * total and used are ints, and unlike GiftItem no percentage comes with them.
     */
    @SerializedName("total")
    public int total;
    @SerializedName("used")
    public int used;
    @SerializedName("consume")
    public String consume;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("endtime")
    public String endTime;
    @SerializedName("starttime")
    public String startTime;
    @SerializedName("description")
    public String description;
    @SerializedName("code")
    public String code;

}
