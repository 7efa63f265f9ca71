// 桩：代替腾讯 QQ 互联 SDK 的 Tencent。桩设备上没有 QQ 客户端，也没有网页授权通道，
// 所以 login 如实回调 onError，从不伪造登录成功；也就不会有有效会话。
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

public class Tencent {
    private static final int ERROR_PERMISSION_NOT_GRANTED = -1;
    private static final int ERROR_UNAVAILABLE = -2;

    private static volatile boolean sPermissionGranted = false;

    private final String appId;
    /** 登录成功后才会有的令牌；本桩不会登录成功，始终为 null */
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /** 用户是否已同意隐私协议；未同意前不得发起登录 */
    public static void setIsPermissionGranted(boolean granted) {
        sPermissionGranted = granted;
    }

    public static Tencent createInstance(String appId, Context context) {
        if (TextUtils.isEmpty(appId) || context == null) return null;
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (!sPermissionGranted) {
            listener.onError(new UiError(ERROR_PERMISSION_NOT_GRANTED, "未同意隐私协议", "appId=" + appId));
            return ERROR_PERMISSION_NOT_GRANTED;
        }
        listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ登录不可用", "no QQ client for appId=" + appId + ", scope=" + scope));
        return ERROR_UNAVAILABLE;
    }

    public void logout(Context context) {
        accessToken = null;
    }
}
