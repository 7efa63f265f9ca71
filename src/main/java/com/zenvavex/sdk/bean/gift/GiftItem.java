/*
 * Gift entry read by Gson: names, description, an icon URL from mobileicon, a game id, start and
 * end times, cost text, counts and status.
 */
package com.zenvavex.sdk.bean.gift;

import com.google.gson.annotations.SerializedName;

public class GiftItem {
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("title")
    public String title;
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
    @SerializedName("consumeStr")
    public String consumeStr;
    /**
     * total and used are plain counts; percent arrives as a ready-made string, and nothing here
     * computes it from them.
     */
    @SerializedName("total")
    public int total;
    @SerializedName("used")
    public int used;
    /**
     * eligibility stays a raw integer; no method here maps its values to a meaning.
     */
    @SerializedName("eligibility")
    public int eligibility;
    @SerializedName("percent")
    public String percent;
    @SerializedName("content")
    public String content;
    @SerializedName("status")
    public String status;
}
