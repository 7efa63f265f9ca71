/*
 * Gift package entry mapped by Gson, with stock counts, timing, cost text, status and the user's
 * eligibility.
 */
package com.calbelio.sdk.bean.gift;

import com.google.gson.annotations.SerializedName;

public class GiftItem {
    public int id;
    @SerializedName("gameid")
    public String gameId;
    @SerializedName("content")
    public String content;
    /**
     * The mobileicon key lands in iconUrl; a rename of this field keeps working only while the
     * annotation stays.
     */
    @SerializedName("mobileicon")
    public String iconUrl;
    @SerializedName("name")
    public String name;
    @SerializedName("title")
    public String title;
    /**
     * total and used are ints, while percent arrives separately as text and is not computed from
     * them here.
     */
    @SerializedName("total")
    public int total;
    @SerializedName("used")
    public int used;
    @SerializedName("percent")
    public String percent;
    @SerializedName("consume")
    public String consume;
    @SerializedName("consumeStr")
    public String consumeStr;
    @SerializedName("endtime")
    public String endTime;
    @SerializedName("starttime")
    public String startTime;
    @SerializedName("description")
    public String description;
    @SerializedName("status")
    public String status;
    @SerializedName("eligibility")
    public int eligibility;

}
