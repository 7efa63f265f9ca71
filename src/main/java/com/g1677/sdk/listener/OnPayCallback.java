/*
 * Payment outcome; G1677SDK reports success as code 1 and failure as -1.
 */
package com.g1677.sdk.listener;

public interface OnPayCallback {
    void paySuccess(int code, String msg);
    void payError(int code, String msg);
}
