/*
 * Carries the token returned by the forgot-password check, for use in the reset step.
 */
package com.calbelio.sdk.bean.account;

public class CheckForgetPasswordEntity {
    public String checkToken; //重置密码令牌
}
