/*
 * Reports through one boolean whether a switch succeeded.
 */
package com.zenvavex.sdk.listener;

public interface OnSwitchResult {
    void onResult(boolean isSuccess);
}
