/*
 * Declares create and destroy hooks that receive the host Activity directly rather than a view
 * interface.
 */
package com.calbelio.sdk.mvp.Iface;

import android.app.Activity;
import android.os.Bundle;

public interface IUpdateDialogActivityPrsenter {
    void onPCreate(Activity activity,Bundle savedInstanceState);

    void onPDestroy();
}
