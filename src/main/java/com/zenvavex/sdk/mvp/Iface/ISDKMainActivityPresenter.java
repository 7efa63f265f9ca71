/*
 * Activity presenter that takes an IBaseView and saved state in onPCreate and then receives
 * activity results; it declares no destroy hook.
 */
package com.zenvavex.sdk.mvp.Iface;

import android.content.Intent;
import android.os.Bundle;

public interface ISDKMainActivityPresenter {
    void onPCreate(IBaseView view, Bundle savedInstanceState);
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
