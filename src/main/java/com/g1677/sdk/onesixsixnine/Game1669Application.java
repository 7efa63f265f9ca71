package com.g1677.sdk.onesixsixnine;

import com.zenvavex.sdk.G1677Application;

/**
 * Application class that adds nothing to G1677Application; it exists so the manifest can name it.
 */
public class Game1669Application extends G1677Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
