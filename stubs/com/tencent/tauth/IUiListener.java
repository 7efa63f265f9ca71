// 桩：代替腾讯 QQ 互联 SDK 的 IUiListener（登录结果回调），方法与 notes/thirdparty.md 1.4 约定一致。
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
