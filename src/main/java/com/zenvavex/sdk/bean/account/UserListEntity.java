/*
 * Wraps the list found under the user key as UserNumberEntity items.
 */
package com.zenvavex.sdk.bean.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserListEntity {
    @SerializedName("user")
    public List<UserNumberEntity> userEntity;
}
