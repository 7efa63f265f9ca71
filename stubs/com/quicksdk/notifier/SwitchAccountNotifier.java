// 桩：代替 QuickSDK 宿主的 SwitchAccountNotifier，成功时带上通过宿主校验（net.Connect）的用户。
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
