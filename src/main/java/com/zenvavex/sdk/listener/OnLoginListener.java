package com.zenvavex.sdk.listener;

/**
 * Exactly one of the two methods reports each login attempt.
 */
public interface OnLoginListener {
    /**
     * 登陆成功
     * @param result 登陆结果
     */
    void onSuccess(LoginResult result);

    /**
     * 登陆失败
     * @param code 错误码
     * @param msg 错误内容
     */
    void onError(int code, String msg);
}
