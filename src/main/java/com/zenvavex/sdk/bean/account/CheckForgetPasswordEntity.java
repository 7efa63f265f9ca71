/*
 * Holds a single checkToken string and nothing else.
 */
package com.zenvavex.sdk.bean.account;

public class CheckForgetPasswordEntity {
    public String checkToken;
}
