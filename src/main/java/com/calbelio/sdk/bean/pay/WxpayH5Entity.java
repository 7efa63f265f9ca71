/*
 * Carries the same four string fields as WXZFEntity under the root name wxpayh5_param. Gson leaves
 * a field null when the JSON lacks its key.
 */
package com.calbelio.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "wxpayh5_param")
public class WxpayH5Entity {
    @SerializedName("referer")
     public String referer;
    @SerializedName("mweb_url")
     public String mwebUrl;
    @SerializedName("prepay_id")
    public String  prepayId;
    @SerializedName("trade_type")
    public String  tradeType;
}
