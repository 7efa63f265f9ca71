// 桩：代替 QuickSDK 宿主的 AppConfig（宿主下发给插件的配置）。值放在静态表里，由游戏（宿主示例）用 setConfigValue 写入。
package com.quicksdk.utility;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private static final Map<String, String> CONFIG = new ConcurrentHashMap<>();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static void setConfigValue(String key, String value) {
        if (value == null) {
            CONFIG.remove(key);
        } else {
            CONFIG.put(key, value);
        }
    }

    /** 未配置时返回 null */
    public String getConfigValue(String key) {
        return CONFIG.get(key);
    }

    /** 渠道类型，取自配置项 quicksdk_channel_type；未配置或非数字时为 0 */
    public int getChannelType() {
        try {
            return Integer.parseInt(CONFIG.get("quicksdk_channel_type"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 产品码，取自配置项 quicksdk_product_code */
    public String getProductCode() {
        return CONFIG.get("quicksdk_product_code");
    }
}
