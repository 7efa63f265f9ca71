/*
 * Delivers a VerifiedInfoResult on success, or a code and message on failure.
 */
package com.g1677.sdk.listener;

public interface OnVerifiedInfoCallback {
    void requestSucc(VerifiedInfoResult result);

    void requestFail(int code, String msg);
}
