/*
 * Payment callback; the success path and the error path each pass a code and a message.
 */
package com.zenvavex.sdk.listener;

public interface OnPayResultListenter {
    void onSuccess(int code, String msg);
    void onError(int code, String msg);
}
