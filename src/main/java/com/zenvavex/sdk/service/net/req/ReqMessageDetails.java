/*
 * Request fields for one message's details. Each @SerializedName key equals its field name, so
 * token, username and id are written unchanged under Gson.
 */
package com.zenvavex.sdk.service.net.req;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

public class ReqMessageDetails extends BaseRequset {
    @SerializedName("token")
    public String token;
    @SerializedName("username")
    public String username;
    @SerializedName("id")
    public String id;
}
