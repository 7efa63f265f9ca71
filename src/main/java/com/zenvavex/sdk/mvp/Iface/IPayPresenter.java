/*
 * Payment presenter driven by its host: onPCreate gives it an IIPayBaseView and saved state, and
 * activity-result and destroy hooks follow.
 */
package com.zenvavex.sdk.mvp.Iface;

import android.content.Intent;
import android.os.Bundle;

public interface IPayPresenter {

    void onPCreate(IIPayBaseView view, Bundle savedInstanceState);
    void onPActivityResult(int requestCode, int resultCode, Intent data);
    void onPDestroy();
}
