/*
 * Hosts a view pager whose single page is a PayCenterFragment built with an empty Bundle.
 */
package com.zenvavex.sdk.ui.pay;

import android.os.Bundle;

import com.base.sdk.base.BaseHViewPagerFragment;

public class PayMainFragment extends BaseHViewPagerFragment {

    @Override
    public void initFragment() {
        Bundle bundle = new Bundle();
        build(PayCenterFragment.class, bundle);

    }
}
