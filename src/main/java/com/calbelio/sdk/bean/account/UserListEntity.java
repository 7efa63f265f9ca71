/*
 * Wraps the user array as a list of account id and name pairs.
 */
package com.calbelio.sdk.bean.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserListEntity {

    @SerializedName("user")
    public List<UserNumberEntity> userEntity;

}
