/*
 * Pairs a username with an id, both kept as strings.
 */
package com.zenvavex.sdk.bean.account;

public class UserNumberEntity {
    public String username;
    public String id;
}
