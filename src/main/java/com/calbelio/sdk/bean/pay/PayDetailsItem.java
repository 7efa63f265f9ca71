/*
 * Payment history entry; logo_img lands in logo, and gameid lands in an int gameId.
 */
package com.calbelio.sdk.bean.pay;

import com.google.gson.annotations.SerializedName;

public class PayDetailsItem {

    public int id;
    @SerializedName("type")
    public int type;
    /**
     * Unannotated, so Gson fills it only from a typeStr key; otherwise it stays null.
     */
    public String typeStr;
    public String amount;
    @SerializedName("orderid")
    public String orderId;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("game_name")
    public String gameName;
    @SerializedName("gameid")
    public int gameId;
    @SerializedName("logo_img")
    public String logo;


}
