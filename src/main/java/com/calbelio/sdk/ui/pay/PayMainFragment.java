/*
 * Opens the payment center by passing PayCenterFragment and an empty Bundle to build.
 */
package com.calbelio.sdk.ui.pay;

import android.os.Bundle;

import com.base.sdk.base.BaseHViewPagerFragment;

public class PayMainFragment extends BaseHViewPagerFragment {

    @Override
    public void initFragment() {
        build(PayCenterFragment.class, new Bundle());
    }

}
