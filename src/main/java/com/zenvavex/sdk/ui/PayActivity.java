/*
 * Hosts the payment screen: it inflates a layout looked up by name, fetches the shared payment
 * presenter from PresenterManager and hands it creation, activity results and destruction. The
 * presenter is assigned in onCreate, so onActivityResult and onDestroy rely on onCreate having run
 * first.
 */
package com.zenvavex.sdk.ui;

import android.content.Intent;
import android.os.Bundle;

import com.zenvavex.sdk.PresenterManager;
import com.zenvavex.sdk.mvp.Iface.IPayPresenter;
import com.zenvavex.sdk.util.MResource;

public class PayActivity extends BaseIPayNowActivity {

    /**
     * Set in onCreate and dereferenced by every later lifecycle callback in this class.
     */
    private IPayPresenter presenter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onPActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "calbelio_layout_fragment_pay_new"));
        int orientation = getResources().getConfiguration().orientation;
        presenter = (IPayPresenter) PresenterManager.getInstance(this).getPresenter("PayPresenter");
        presenter.onPCreate(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the base class runs its own destroy handling.
        presenter.onPDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
