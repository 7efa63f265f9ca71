/*
 * Shared four-field payment-parameter shape. Its subclasses add only Jackson annotations, so Gson
 * fills the inherited fields from these same keys.
 */
package com.zenvavex.sdk.bean.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：支付通用返回参数
 */
public class BaseEntity {

    @SerializedName("prepay_id")
    public  String prepayId;
    @SerializedName("mweb_url")
    public String mwebUrl;
    @SerializedName("referer")
    public String referer;
    @SerializedName("trade_type")
    public String tradeType;
}
