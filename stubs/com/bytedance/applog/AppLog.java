// 桩：代替火山引擎 RangersAppLog 的 AppLog。不上报任何数据，只把收到的配置、用户和事件记在内存里，测试可直接读取。
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLog {
    /** init 成功后的配置；未初始化（或 appId 为空）时为 null */
    public static volatile InitConfig config;
    public static volatile boolean encryptAndCompress;
    /** 当前用户，null 表示已登出 */
    public static volatile String userUniqueId;
    /** 初始化后收到的事件，每条形如 "事件名 参数..." */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void init(Context context, InitConfig initConfig, Activity activity) {
        if (initConfig == null || TextUtils.isEmpty(initConfig.appId)) {
            Log.e("AppLog", "init ignored: appId is empty");
            return;
        }
        config = initConfig;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    /** 供 game 包的上报助手记录事件；未初始化时丢弃，与未接入时一样 */
    public static boolean record(String event) {
        if (config == null) return false;
        events.add(event + " user=" + userUniqueId);
        return true;
    }
}
