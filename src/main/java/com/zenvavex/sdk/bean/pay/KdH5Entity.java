/*
 * Same four string fields as the other parameter objects, but declared on its own rather than as a
 * subclass. PayBean holds it under the kdh5_param key, which matches its Jackson root name.
 */
package com.zenvavex.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "kdh5_param")
public class KdH5Entity  {
    @SerializedName("prepay_id")
    public  String prepayId;
    @SerializedName("mweb_url")
    public String mwebUrl;
    @SerializedName("referer")
    public String referer;
    @SerializedName("trade_type")
    public String tradeType;
}
