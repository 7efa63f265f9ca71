/*
 * Parameters for the kdh5 channel, with the four BaseEntity fields declared standalone; Jackson
 * ignores unknown keys and names kdh5_param as the root.
 */
package com.calbelio.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "kdh5_param")
public class KdH5Entity {

    @SerializedName("mweb_url")
    public String mwebUrl;
    @SerializedName("prepay_id")
    public String prepayId;
    @SerializedName("referer")
    public String referer;
    @SerializedName("trade_type")
    public String tradeType;


}
