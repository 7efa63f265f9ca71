/*
 * Declares creation and activity-result hooks, receiving the IBaseView at creation; no destroy
 * hook is declared.
 */
package com.calbelio.sdk.mvp.Iface;

import android.content.Intent;
import android.os.Bundle;

public interface ISDKMainActivityPresenter {
    void onPCreate(IBaseView iBaseView, Bundle savedInstanceState);


    void onActivityResult(int requestCode, int resultCode, Intent data);

}
