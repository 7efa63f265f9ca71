package com.zenvavex.sdk.service.net.req;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

/**
 * Keys roleId and serveId differ from ReqPay's roleid and serverid.
 */
public class ReqPayInfo extends BaseRequset {

    @SerializedName("token")
    public String token;
    @SerializedName("money")
    public String money;
    @SerializedName("version")
    public String version = "v3.2.1.3";

    @SerializedName("roleId")
    public String roleId;

    @SerializedName("serveId")
    public String serveId;
}
