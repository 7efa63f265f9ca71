/*
 * Declares activity lifecycle hooks a host activity forwards: create, destroy, back press, resume,
 * restart and key-down, the last returning a boolean.
 */
package com.calbelio.sdk.mvp.Iface;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public interface IWebActivity {
    void onPCreate(Activity activity,Bundle savedInstanceState);

    void onPDestroy();

    void onPBackPressed();

    void onPResume();

    void onPRestart();

    boolean onPKeyDown(int keyCode, KeyEvent event);
}
