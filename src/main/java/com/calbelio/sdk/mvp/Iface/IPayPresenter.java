/*
 * Declares lifecycle hooks an activity forwards, taking an IIPayBaseView at creation so the
 * presenter can drive that view afterwards.
 */
package com.calbelio.sdk.mvp.Iface;

import android.content.Intent;
import android.os.Bundle;

public interface IPayPresenter {

    void onPCreate(IIPayBaseView mIPayBaseView, Bundle savedInstanceState);

    void onPActivityResult(int requestCode, int resultCode, Intent intent);

    void onPDestroy();
}
