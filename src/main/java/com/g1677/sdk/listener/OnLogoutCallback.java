/*
 * G1677SDK forwards the channel SDK's logout notice through this single callback.
 */
package com.g1677.sdk.listener;

public interface OnLogoutCallback {
    void onSuccess();
}
