/*
 * Holds two strings, mweb_url and referer, for the root xxzfwx_param. Keys beyond these two are
 * ignored rather than rejected.
 */
package com.calbelio.sdk.bean.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "xxzfwx_param")
public class xxzfwxEntity {
    @SerializedName("mweb_url")
    public String mwebUrl;
    @SerializedName("referer")
    public String referer;
}
