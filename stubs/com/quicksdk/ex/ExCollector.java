// 桩：代替 QuickSDK 宿主的 ExCollector（插件异常上报）。宿主桩不上传，写入日志。
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {

    public static void reportError(Exception e, ExNode node) {
        Log.e("ExCollector", "error at " + node, e);
    }
}
