package com.zenvavex.sdk.util;

import android.util.Log;

/**
 * SDK 调试日志，msg 可以为 null。
 */
public class MgLog {

    private static final String TAG = "MgLog";

    public static void msg(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
