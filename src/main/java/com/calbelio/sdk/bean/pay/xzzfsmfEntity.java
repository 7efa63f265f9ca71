/*
 * Holds two strings, mweb_url and referer, under the root xzzfsmf_param. Gson reads the snake_case
 * key into the camelCase field.
 */
package com.calbelio.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "xzzfsmf_param")
public class xzzfsmfEntity{
    @SerializedName("mweb_url")
    public String mwebUrl;
    @SerializedName("referer")
    public String referer;

}
