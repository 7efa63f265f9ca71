/*
 * Account record read by Gson: username, password, token, sub-account name and an offline time,
 * the last kept as a long.
 */
package com.zenvavex.sdk.bean.account;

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
