// 桩：代替 kyzh 渠道 SDK 的 InitListener（初始化结果 / 协议同意与否）。
package com.kyzh.sdk2.listener;

public interface InitListener {
    void success();

    void error();
}
