/*
 * Gson-only parameter object with the four shared string fields and, unlike most of its siblings,
 * no Jackson annotations.
 */
package com.zenvavex.sdk.bean.pay;

import com.google.gson.annotations.SerializedName;

public class XJZFBZFEntity  {
    @SerializedName("prepay_id")
    public  String prepayId;
    @SerializedName("mweb_url")
    public String mwebUrl;
    @SerializedName("referer")
    public String referer;
    @SerializedName("trade_type")
    public String tradeType;
}
