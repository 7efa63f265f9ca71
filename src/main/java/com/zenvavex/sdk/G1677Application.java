package com.zenvavex.sdk;

import android.app.Application;

import com.g1677.sdk.G1677SDKManager;

/**
 * 游戏的 Application（或其父类），启动时初始化 SDK
 */
public class G1677Application extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        G1677SDKManager.getInstance().initApplication(this);
    }
}
