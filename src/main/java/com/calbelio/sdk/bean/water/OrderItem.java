/*
 * Holds one Gson-mapped order row with the same keys as OrderInfoBean except cpStatusStr.
 */
package com.calbelio.sdk.bean.water;

import com.google.gson.annotations.SerializedName;

public class OrderItem {

    public String amount;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("gameid")
    public int gameId;
    @SerializedName("game_name")
    public String gameName;
    @SerializedName("logo_img")
    public String logo;
    @SerializedName("orderid")
    public String orderId;
    @SerializedName("paytype")
    public String payType;
    public int status;
    @SerializedName("payTypeStr")
    public String payTypeStr;
    @SerializedName("statusStr")
    public String statusStr;

}
