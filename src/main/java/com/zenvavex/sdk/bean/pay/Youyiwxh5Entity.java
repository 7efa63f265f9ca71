/*
 * Two-field channel parameters: a URL and a referer. It has no prepay id or trade type, so callers
 * must not expect those.
 */
package com.zenvavex.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "youyiwxh5_param")
public class Youyiwxh5Entity {

    @SerializedName("mweb_url")
    public String mwebUrl;
    @SerializedName("referer")
    public String referer;
}
