/*
 * Account record mapped by Gson: login name, password, token, sub-account name, and offline_time
 * as a long.
 */
package com.calbelio.sdk.bean.account;

import com.google.gson.annotations.SerializedName;

public class UserEntity {
    @SerializedName("username")
    public String username;
    @SerializedName("password")
    public String password;
    @SerializedName("token")
    public String token;
    @SerializedName("sub_username")
    public String subUsername;
    @SerializedName("offline_time")
    public long offlinetime;

}
