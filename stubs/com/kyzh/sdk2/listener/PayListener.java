// 桩：代替 kyzh 渠道 SDK 的 PayListener（支付结果）。
package com.kyzh.sdk2.listener;

public interface PayListener {
    void success(String orderId);

    void error(String msg);
}
