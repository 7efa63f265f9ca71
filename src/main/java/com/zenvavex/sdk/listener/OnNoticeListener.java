/*
 * Delivers a notice's title, message and confirm-button text in one call.
 */
package com.zenvavex.sdk.listener;

public interface OnNoticeListener {
    void onSuccess(String title, String message, String confirmText);
}
