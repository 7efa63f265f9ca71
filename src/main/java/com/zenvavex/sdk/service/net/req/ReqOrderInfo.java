/*
 * Request fields for one order's info. Under Gson, orderId is written as orderid, next to
 * username, token and type.
 */
package com.zenvavex.sdk.service.net.req;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

public class ReqOrderInfo extends BaseRequset {
    public String username;
    public String token;
    @SerializedName("orderid")
    public String orderId;
    public String type;
}
