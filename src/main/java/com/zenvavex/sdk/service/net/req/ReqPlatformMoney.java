/*
 * Request fields for a platform-money call. Under Gson, username is written as user_name and
 * payType as paytype; the rest keep their field names.
 */
package com.zenvavex.sdk.service.net.req;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

public class ReqPlatformMoney extends BaseRequset {

    @SerializedName("user_name")
    public String username;
    public String accountType;
    public String version;
    public String token;
    @SerializedName("paytype")
    public String payType;
    public String amount;
}
