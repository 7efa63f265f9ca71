/*
 * Holds four strings that Gson fills from the snake_case keys in their @SerializedName tags. The
 * Jackson annotations only name a root wrapper and skip unknown keys.
 */
package com.calbelio.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "wxpaysm_param")
public class WXZFEntity {

    @SerializedName("mweb_url")
    public String mwebUrl;
    @SerializedName("prepay_id")
    public String prepayId;
    @SerializedName("trade_type")
    public String tradeType;
    @SerializedName("referer")
    public String referer;
}
