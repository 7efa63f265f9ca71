/*
 * Alipay payment parameters. The Jackson annotations name alipayParam as the root and ignore
 * unknown keys, while Gson maps the four snake_case keys.
 */
package com.calbelio.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "alipayParam")
public class AlipayEntity {
    @SerializedName("mweb_url")
    public String mwebUrl;
    @SerializedName("prepay_id")
    public String prepayId;
    @SerializedName("referer")
    public String referer;
    @SerializedName("trade_type")
    public String tradeType;
}
