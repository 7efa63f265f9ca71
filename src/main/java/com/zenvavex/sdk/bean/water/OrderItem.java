/*
 * Gson-mapped row for one order in a list: amount and payment type arrive as text, and status
 * arrives both as a number and as statusStr.
 */
package com.zenvavex.sdk.bean.water;

import com.google.gson.annotations.SerializedName;

public class OrderItem {
    public String amount;
    @SerializedName("game_name")
    public String gameName;
    @SerializedName("logo_img")
    public String logo ;
    @SerializedName("orderid")
    public String orderId;
    @SerializedName("paytype")
    public String payType;
    @SerializedName("payTypeStr")
    public String payTypeStr; // 支付方式
    public int status;
    @SerializedName("statusStr")
    public String statusStr;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("gameid")
    public int gameId;

}
