/*
 * Request fields for resetting a password with a checkToken; under Gson, rePassword is written as
 * repassword.
 */
package com.zenvavex.sdk.service.net.req;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

public class ReqReSettingPassword extends BaseRequset {

    public String password;
    public String checkToken;
    @SerializedName("repassword")
    public String rePassword;

}
