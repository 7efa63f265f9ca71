/*
 * Holds one Gson-mapped order record. The amount and the display strings stay text, and only
 * gameId and status are numeric.
 */
package com.calbelio.sdk.bean.water;

import com.google.gson.annotations.SerializedName;

public class OrderInfoBean {

    /**
     * Kept as a String, so no arithmetic or rounding happens during parsing.
     */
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
    /**
     * The key is camelCase here and matches the field name, unlike the snake_case keys above.
     */
    @SerializedName("payTypeStr")
    public String payTypeStr;
    @SerializedName("statusStr")
    public String statusStr;

    /**
     * This field is the only one OrderItem lacks; otherwise the two classes share the same keys.
     */
    @SerializedName("cpStatusStr")
    public String cpStatusStr;
}
