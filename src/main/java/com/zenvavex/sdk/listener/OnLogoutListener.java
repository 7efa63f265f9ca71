/*
 * Logout callback with only a success path and no data.
 */
package com.zenvavex.sdk.listener;

public interface OnLogoutListener {
    void onSuccess();
}
