/*
 * Holds a single checkToken string, the same shape as CheckForgetPasswordEntity.
 */
package com.zenvavex.sdk.bean.my;

public class CheckUnbindPhoneBean {
    public String checkToken;
}
