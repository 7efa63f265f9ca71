package com.calbelio.sdk.listener;

/**
 * 公告Listener
 */
public interface OnNoticeListener {

    /**
     * 获取公告成功
     */
    void onSuccess(String title, String content, String time);
}
