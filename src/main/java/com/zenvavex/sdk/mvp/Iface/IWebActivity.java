/*
 * Web screen presenter that mirrors activity callbacks: creation with the Activity, then resume,
 * restart, back press, key events and destroy. onPKeyDown returns a boolean, as Activity.onKeyDown
 * does.
 */
package com.zenvavex.sdk.mvp.Iface;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public interface IWebActivity {
    void onPCreate(Activity activity, Bundle savedInstanceState);

    void onPResume();
    void onPRestart();
    void onPBackPressed();
    boolean onPKeyDown(int keyCode, KeyEvent event);
    void onPDestroy();
}
