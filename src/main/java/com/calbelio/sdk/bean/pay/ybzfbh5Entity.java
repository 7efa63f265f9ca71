/*
 * Holds two strings for the root ybzfbh5_param. Gson fills mwebUrl from the mweb_url key and
 * referer from the key of the same name.
 */
package com.calbelio.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "ybzfbh5_param")
public class ybzfbh5Entity{
    @SerializedName("mweb_url")
    public String mwebUrl;
    @SerializedName("referer")
    public String referer;
}
