/*
 * Adds GiftCenterFragment, with an empty Bundle, as the page of this horizontal pager fragment.
 */
package com.calbelio.sdk.ui.gift;

import android.os.Bundle;

import com.base.sdk.base.BaseHViewPagerFragment;

public class GiftMainFragment extends BaseHViewPagerFragment {

    @Override
    public void initFragment() {
        build(GiftCenterFragment.class, new Bundle());

    }
}
