/*
 * One entry of a payment history list. Gson maps the renamed keys, while amount, type, typeStr and
 * id are read from keys that match their field names.
 */
package com.zenvavex.sdk.bean.pay;

import com.google.gson.annotations.SerializedName;

public class PayDetailsItem {
    @SerializedName("logo_img")
    public String logo;
    @SerializedName("game_name")
    public String gameName;
    @SerializedName("create_time")
    public String createTime;
    public String amount;
    public int type;
    public String typeStr;

    @SerializedName("gameid")
    public int gameId;
    public int id;
    @SerializedName("orderid")
    public String orderId;

}
