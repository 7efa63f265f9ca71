// 桩：代替 QuickSDK 宿主的 ExitNotifier，由游戏（宿主示例）注册到 QuickSDK，插件通过它回报结果。
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
