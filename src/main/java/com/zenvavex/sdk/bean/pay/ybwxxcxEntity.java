/*
 * Same two-field shape as the other URL-only channels. PayBean reads it from the ybwxxcx_param
 * key, which matches its Jackson root name.
 */
package com.zenvavex.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "ybwxxcx_param")
public class ybwxxcxEntity {
    @SerializedName("mweb_url")
    public String mwebUrl;
    @SerializedName("referer")
    public String referer;
}
