package com.jy.sdk.listener;

/**
 * 退出回调
 */
public interface OnExitCallback {

    /**
     * 退出成功
     */
    void success();

    /**
     * 退出失败
     */
    void fail();
}
