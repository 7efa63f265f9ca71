/*
 * Request fields for checking a forgotten-password code. Under Gson the userId field is written as
 * user_id, while code and phone keep their names.
 */
package com.zenvavex.sdk.service.net.req;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

public class ReqCheckForgetPasswordCode extends BaseRequset {

    public String code;
    public String phone;
    @SerializedName("user_id")
    public String userId;

}
