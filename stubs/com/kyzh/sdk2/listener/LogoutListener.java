// 桩：代替 kyzh 渠道 SDK 的 LogoutListener（登出 / 切换账号通知）。
package com.kyzh.sdk2.listener;

public interface LogoutListener {
    void success();

    void error(String msg);
}
