/*
 * Request fields for the user's vouchers, paged by page and pageSize. Under Gson, typeId is
 * written as type_id, the only renamed field.
 */
package com.zenvavex.sdk.service.net.req;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

public class ReqMyVoucher extends BaseRequset {

    public String page;
    public String pageSize;
    @SerializedName("type_id")
    public String typeId;
    public String username;
    public String token;

}
