/*
 * Uses the same four keys as WXZFEntity under the root zfbsmzf_param. Field order differs, but
 * that has no effect on which JSON key fills which field.
 */
package com.calbelio.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "zfbsmzf_param")
public class ZfbSmEntity {

    @SerializedName("mweb_url")
    public String mwebUrl;
    @SerializedName("prepay_id")
    public String prepayId;
    @SerializedName("referer")
    public String referer;
    @SerializedName("trade_type")
    public String tradeType;
}
