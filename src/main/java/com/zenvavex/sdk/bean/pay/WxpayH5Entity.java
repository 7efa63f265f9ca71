/*
 * Same shape as BaseEntity but declared on its own, so changes to BaseEntity do not reach it. Each
 * field stays null when its key is absent.
 */
package com.zenvavex.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "wxpayh5_param")
public class WxpayH5Entity {
    @SerializedName("prepay_id")
    public  String prepayId;
    @SerializedName("mweb_url")
    public String mwebUrl;
    @SerializedName("referer")
    public String referer;
    @SerializedName("trade_type")
    public String tradeType;

}
