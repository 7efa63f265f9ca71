/*
 * Update dialog presenter given the host Activity and saved state on create, with a matching
 * destroy hook.
 */
package com.zenvavex.sdk.mvp.Iface;

import android.app.Activity;
import android.os.Bundle;

public interface IUpdateDialogActivityPrsenter {
    void onPCreate(Activity activity, Bundle savedInstanceState);
    void onPDestroy();
}
