// 桩：代替火山引擎 RangersAppLog 的 InitConfig，只保留 AppLogManager 调用的构造和开关。
package com.bytedance.applog;

public class InitConfig {
    public final String appId;
    public final String channel;
    public int uriConfig;
    public boolean imeiEnable;
    public boolean autoTrackEnabled;
    public boolean logEnable;
    public boolean enablePlay;
    public boolean macEnable;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setImeiEnable(boolean imeiEnable) {
        this.imeiEnable = imeiEnable;
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
        this.autoTrackEnabled = autoTrackEnabled;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setMacEnable(boolean macEnable) {
        this.macEnable = macEnable;
    }
}
