// 桩：代替字节跳动 HumeSDK（从 APK 签名块读取渠道号），只保留项目调用的 getChannel。
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    /**
     * 返回写进 APK 的渠道号；没有渠道包时返回 null。
     * 本桩构建的 APK 不经过渠道打包工具，签名块里没有渠道，因此调用方一律走默认 agentid。
     */
    public static String getChannel(Context context) {
        return null;
    }
}
