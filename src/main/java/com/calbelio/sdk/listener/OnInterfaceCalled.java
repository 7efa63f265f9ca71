/*
 * Single-method callback that reports only whether an interface call succeeded.
 */
package com.calbelio.sdk.listener;

/**
 * 接口回调监听
 */
public interface OnInterfaceCalled {
    void onCall(boolean success);
}
