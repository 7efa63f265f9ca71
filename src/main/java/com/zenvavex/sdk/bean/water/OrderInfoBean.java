/*
 * Gson-mapped details of one order, with the same keys as OrderItem plus cpStatusStr. amount stays
 * text while gameid binds as an int.
 */
package com.zenvavex.sdk.bean.water;

import com.google.gson.annotations.SerializedName;

public class OrderInfoBean {
    public String amount;
    @SerializedName("game_name")
    public String gameName;
    @SerializedName("logo_img")
    public String logo;
    @SerializedName("orderid")
    public String orderId;
    @SerializedName("paytype")
    public String payType;
    @SerializedName("payTypeStr")
    public String payTypeStr;
    /**
     * Numeric status, with statusStr carrying its text form.
     */
    public int status;
    @SerializedName("statusStr")
    public String statusStr;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("cpStatusStr")
    public String cpStatusStr;
    @SerializedName("gameid")
    public int gameId;
}
