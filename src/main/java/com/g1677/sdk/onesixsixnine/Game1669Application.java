package com.g1677.sdk.onesixsixnine;

import com.calbelio.sdk.JYApplication;

/**
 * Application class that adds nothing to JYApplication; it exists so the manifest can name it.
 */
public class Game1669Application extends JYApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
