// 桩：代替 kyzh 渠道 SDK 的 AccountListener（登录结果）。
package com.kyzh.sdk2.listener;

public interface AccountListener {
    void success(String token, String username);

    void error(String msg);
}
