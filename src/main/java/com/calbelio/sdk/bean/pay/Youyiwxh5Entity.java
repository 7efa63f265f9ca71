/*
 * Holds only two strings, referer and mweb_url, under the root youyiwxh5_param. Gson maps the keys
 * by name, and Jackson skips any extra keys.
 */
package com.calbelio.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "youyiwxh5_param")
public class Youyiwxh5Entity{
    @SerializedName("referer")
    public String referer;
    @SerializedName("mweb_url")
    public String mwebUrl;

}
