// 桩：代替 kyzh 渠道 SDK 的 GuestLoginListener（此处用作角色上报结果）。
package com.kyzh.sdk2.listener;

public interface GuestLoginListener {
    void success();

    void error(String msg);
}
