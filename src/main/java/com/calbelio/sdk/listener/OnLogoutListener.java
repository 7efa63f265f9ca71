package com.calbelio.sdk.listener;

/**
 * 注销Listener
 */
public interface OnLogoutListener {

    /**
     * 注销成功
     */
    void onSuccess();
}
