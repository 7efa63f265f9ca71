/*
 * Exit callback with a success path and an error path, neither carrying data.
 */
package com.zenvavex.sdk.listener;

public interface OnExitListener {
    void onSuccess();
    void onError();
}
