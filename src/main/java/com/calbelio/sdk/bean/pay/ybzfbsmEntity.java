/*
 * Holds two strings for the root ybzfbsm_param. Unknown keys in the payload are dropped instead of
 * failing the read.
 */
package com.calbelio.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "ybzfbsm_param")
public class ybzfbsmEntity {
    @SerializedName("mweb_url")
    public String mwebUrl;

    @SerializedName("referer")
    public String referer;
}
