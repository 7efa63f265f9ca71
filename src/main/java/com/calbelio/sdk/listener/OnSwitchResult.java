/*
 * Callback that receives true or false as the account-switch outcome.
 */
package com.calbelio.sdk.listener;

/**
 * Describe:切换账号回调监听
 */
public interface OnSwitchResult {
    void onResult(boolean result);
}
