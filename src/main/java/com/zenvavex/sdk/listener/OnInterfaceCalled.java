/*
 * Single callback that reports only whether a call succeeded.
 */
package com.zenvavex.sdk.listener;

public interface OnInterfaceCalled {
    void onCall(boolean isSucess);
}
