/*
 * Login callback that gives a token string on success, or an error code and message.
 */
package com.zenvavex.sdk.listener;

public interface OnLoginWxListener {
    void onSuccess(String token);
    void onError(int code, String msg);
}
