package com.calbelio.sdk.listener;

/**
 * 登录Listener
 */
public interface OnLoginWxListener {

    /**
     * 登录成功
     */
    void onSuccess(String result);

    /**
     * 登录失败
     */
    void onError(int code, String msg);
}
