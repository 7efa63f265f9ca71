/*
 * Holds one nested payment-parameter object from a pay response. Gson fills the four string fields
 * from snake_case keys, and Jackson skips any unknown keys.
 */
package com.zenvavex.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "alipayParam")
public class AlipayEntity {
    @SerializedName("prepay_id")
    public  String prepayId;
    @SerializedName("mweb_url")
    public String mwebUrl;
    @SerializedName("referer")
    public String referer;
    @SerializedName("trade_type")
    public String tradeType;
}
