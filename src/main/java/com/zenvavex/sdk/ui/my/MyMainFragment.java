/*
 * Hosts MyCenterFragment as its single page, built with an empty Bundle.
 */
package com.zenvavex.sdk.ui.my;

import android.os.Bundle;

import com.base.sdk.base.BaseHViewPagerFragment;

public class MyMainFragment extends BaseHViewPagerFragment {
    @Override
    public void initFragment() {
        build(MyCenterFragment.class, new Bundle());
    }
}
