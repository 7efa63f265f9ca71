// 桩：代替 QuickSDK 宿主的 Connect（宿主服务端的登录校验）。宿主桩没有服务端，
// 用户带着 uid 和 token 时视为校验通过，把 UserInfo 交给回调的 onSuccess；缺任一项则 onFailed。
package com.quicksdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class Connect {
    private static final Connect INSTANCE = new Connect();
    private static final String CHECK_FAILED = "登录校验失败";

    public static Connect getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        if (notifier == null) return;
        if (check(userInfo)) {
            notifier.onSuccess(userInfo);
        } else {
            notifier.onFailed(CHECK_FAILED, "");
        }
    }

    public void login(Activity activity, UserInfo userInfo, SwitchAccountNotifier notifier) {
        if (notifier == null) return;
        if (check(userInfo)) {
            notifier.onSuccess(userInfo);
        } else {
            notifier.onFailed(CHECK_FAILED, "");
        }
    }

    private boolean check(UserInfo userInfo) {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUID()) && !TextUtils.isEmpty(userInfo.getToken());
    }
}
