/*
 * Request fields for querying one order; under Gson, orderId is written as orderid.
 */
package com.zenvavex.sdk.service.net.req;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

public class ReqQueryOrder extends BaseRequset {
    public String token;
    @SerializedName("orderid")
    public String orderId;
}
