/*
 * Parameters for the quzhilian1alih5 channel. It has the same four fields as BaseEntity but does
 * not extend it; Jackson ignores unknown keys and names quzhilian1alih5_param as the root.
 */
package com.zenvavex.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.google.gson.annotations.SerializedName;

/**
 * desc:趣支链支付宝wap
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "quzhilian1alih5_param")
public class Quzhilian1alih5Entity {


    @SerializedName("mweb_url")
    public String mwebUrl;
    @SerializedName("prepay_id")
    public String prepayId;
    @SerializedName("referer")
    public String referer;
    @SerializedName("trade_type")
    public String tradeType;

}
