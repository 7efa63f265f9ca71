/*
 * Callback that reports success together with an untyped result object, which the receiver must
 * cast.
 */
package com.zenvavex.sdk.listener;

public interface OnInterfaceCalledData {
    void onCall(boolean isSucess, Object object);
}
