/*
 * One account entry; without SerializedName, Gson maps id and username by their own names.
 */
package com.calbelio.sdk.bean.account;

/**
 * desc:用户账号
 */
public class UserNumberEntity {

    public String id;
    public String username;

}
