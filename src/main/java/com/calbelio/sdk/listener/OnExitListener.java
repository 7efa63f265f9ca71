package com.calbelio.sdk.listener;

/**
 * 界面退出Listener
 */
public interface OnExitListener {

    /**
     * 退出成功
     */
    void onSuccess();

    /**
     * 退出失败
     */
    void onError();

}
