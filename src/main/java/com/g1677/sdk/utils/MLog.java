package com.g1677.sdk.utils;

import android.util.Log;

/**
 * 带级别的日志，level 取 android.util.Log 的级别常量（如 Log.DEBUG、Log.INFO）。
 */
public class MLog {

    private static final String TAG = "G1677SDK";

    public static void msg(int level, String msg) {
        Log.println(level, TAG, String.valueOf(msg));
    }

    public static void msg(String msg) {
        msg(Log.DEBUG, msg);
    }
}
