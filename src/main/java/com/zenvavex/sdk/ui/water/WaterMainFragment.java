/*
 * On initFragment, hands the inherited build method the WaterCenterFragment class and an empty
 * argument Bundle.
 */
package com.zenvavex.sdk.ui.water;

import android.os.Bundle;

import com.base.sdk.base.BaseHViewPagerFragment;

public class WaterMainFragment extends BaseHViewPagerFragment {

    @Override
    public void initFragment() {
        build(WaterCenterFragment.class, new Bundle());
    }


}
