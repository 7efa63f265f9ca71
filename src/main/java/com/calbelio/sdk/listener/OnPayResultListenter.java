package com.calbelio.sdk.listener;

/**
 * 支付回调监听
 */
public interface OnPayResultListenter {
    /**
     * 支付成功
     */
    void onSuccess(int code, String msg);

    /**
     * 支付失败
     */
    void onError(int code, String errMsg);
}
