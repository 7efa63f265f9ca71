/*
 * Gift entry read by Gson, like GiftItem but with a code and an update time, and without
 * consumeStr, eligibility, percent or status.
 */
package com.zenvavex.sdk.bean.gift;

import com.google.gson.annotations.SerializedName;

public class MyGiftItem {
    public int id;

    @SerializedName("name")
    public String name;
    @SerializedName("title")
    public String title;
    @SerializedName("code")
    public String code;

    @SerializedName("description")
    public String description;
    @SerializedName("mobileicon")
    public String iconUrl;
    @SerializedName("gameid")
    public String gameId;
    @SerializedName("starttime")
    public String startTime;
    @SerializedName("endtime")
    public String endTime;
    @SerializedName("consume")
    public String consume;
    @SerializedName("total")
    public int total;
    @SerializedName("used")
    public int used;
    /**
     * update_time is kept as text, as are the start and end times.
     */
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("content")
    public String content;
}
