/*
 * Request fields for changing a password. Under Gson, newPassword, oldPassword and rePassword are
 * written as password, oldpassword and repassword.
 */
package com.zenvavex.sdk.service.net.req;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

public class ReqUpdatePassword extends BaseRequset {
    public String username;
    public String token;
    @SerializedName("password")
    public String newPassword;
    @SerializedName("oldpassword")
    public String oldPassword;
    @SerializedName("repassword")
    public String rePassword;
}
