/*
 * Hosts GiftCenterFragment as the pager's only page, passing it an empty Bundle.
 */
package com.zenvavex.sdk.ui.gift;

import android.os.Bundle;

import com.base.sdk.base.BaseHViewPagerFragment;

public class GiftMainFragment extends BaseHViewPagerFragment {

    @Override
    public void initFragment() {
        Bundle bundle = new Bundle();
        build(GiftCenterFragment.class, bundle);
    }
}
