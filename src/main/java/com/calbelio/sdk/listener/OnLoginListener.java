package com.calbelio.sdk.listener;

/**
 * 登录Listener
 */
public interface OnLoginListener {

    /**
     * 登录成功
     */
    void onSuccess(LoginResult result);

    /**
     * 登录失败
     */
    void onError(int code, String msg);
}
