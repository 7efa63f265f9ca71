/*
 * Role-upload outcome; G1677SDK reports every failure as -1 with a fixed message.
 */
package com.g1677.sdk.listener;

public interface OnUploadCallback {
    void upLoadSucced();
    void upLoadFail(int code, String msg);
}
