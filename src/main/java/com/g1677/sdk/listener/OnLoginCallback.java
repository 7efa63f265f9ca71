/*
 * Login outcome; G1677SDK passes the channel's failure code and message through unchanged.
 */
package com.g1677.sdk.listener;

public interface OnLoginCallback {
    void onLoginSuccess(LoginResultParam param);
    void onLoginFailure(int code, String msg);
}
