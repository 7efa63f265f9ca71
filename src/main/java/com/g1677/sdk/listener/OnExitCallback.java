/*
 * exit() calls success() once the player confirms quitting.
 */
package com.g1677.sdk.listener;

public interface OnExitCallback {
    void success();
    void fail();
}
