// 桩：代替 QuickSDK 宿主的 Extend（渠道插件调用宿主插件的入口）。宿主桩没有插件，只记下每个插件号最后收到的参数。
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    private final Map<Integer, Object[]> received = new ConcurrentHashMap<>();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public void callPlugin(Activity activity, int pluginId, Object... params) {
        Log.d("Extend", "callPlugin " + pluginId);
        received.put(pluginId, params == null ? new Object[0] : params);
    }

    /** 插件号 pluginId 最后一次收到的参数，没有时为 null */
    public Object[] getReceived(int pluginId) {
        return received.get(pluginId);
    }
}
