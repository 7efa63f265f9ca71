/*
 * Callback that reports success together with an untyped result object.
 */
package com.calbelio.sdk.listener;

/**
 * 接口回调监听
 */
public interface OnInterfaceCalledData {
    void onCall(boolean success, Object obj);
}
