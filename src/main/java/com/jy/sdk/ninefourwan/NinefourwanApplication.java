/*
 * Application subclass that forwards process start to KyzhManager.onKyzhAppCreate, after the
 * framework's own onCreate.
 */
package com.jy.sdk.ninefourwan;

import android.app.Application;

import com.kyzh.sdk2.init.KyzhManager;

public class NinefourwanApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        KyzhManager.getInstance().onKyzhAppCreate(this);
    }
}
