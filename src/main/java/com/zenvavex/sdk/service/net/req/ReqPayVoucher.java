/*
 * Request fields for a pay-voucher call: money and token, both as strings.
 */
package com.zenvavex.sdk.service.net.req;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

public class ReqPayVoucher extends BaseRequset {
    @SerializedName("money")
    public String money;

    @SerializedName("token")
    public String token;
}
