package com.g1677.sdk.onesixsixnine;

import com.kyzh.sdk2.init.KyzhManager;
import com.zenvavex.sdk.G1677Application;

/**
 * The 1669 build's Application: G1677Application's start, plus the kyzh channel SDK that the
 * bridge drives through JUYOUSDK, registered the way NinefourwanApplication does.
 */
public class Game1669Application extends G1677Application {
    @Override
    public void onCreate() {
        super.onCreate();
        KyzhManager.getInstance().onKyzhAppCreate(this);
    }
}
