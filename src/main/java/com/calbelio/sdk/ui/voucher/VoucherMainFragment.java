/*
 * Hosts VoucherCenterFragment as its page, built with an empty Bundle through the base class's
 * build.
 */
package com.calbelio.sdk.ui.voucher;

import android.os.Bundle;

import com.base.sdk.base.BaseHViewPagerFragment;

public class VoucherMainFragment extends BaseHViewPagerFragment {
    @Override
    public void initFragment() {
        build(VoucherCenterFragment.class, new Bundle());
    }
}
