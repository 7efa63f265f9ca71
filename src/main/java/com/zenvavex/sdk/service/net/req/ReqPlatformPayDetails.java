/*
 * Request fields for platform pay details, paged by page and pageSize and carrying month and type.
 * Every @SerializedName key equals its field name, so Gson writes each field under its own name.
 */
package com.zenvavex.sdk.service.net.req;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

public class ReqPlatformPayDetails extends BaseRequset {
    @SerializedName("pageSize")
    public String pageSize;
    @SerializedName("token")
    public String token;
    @SerializedName("username")
    public String username;
    @SerializedName("month")
    public String month;
    @SerializedName("page")
    public String page;
    @SerializedName("type")
    public String type;
}
