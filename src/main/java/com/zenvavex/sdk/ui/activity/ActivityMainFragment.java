/*
 * Pager host whose one page is ActivityCenterFragment, passed to the base class's build with an
 * empty Bundle.
 */
package com.zenvavex.sdk.ui.activity;

import android.os.Bundle;

import com.base.sdk.base.BaseHViewPagerFragment;

public class ActivityMainFragment extends BaseHViewPagerFragment {


    @Override
    public void initFragment() {
        build(ActivityCenterFragment.class,new Bundle());
    }

}
