/*
 * Shows the voucher center by building VoucherCenterFragment with an empty Bundle through the base
 * pager.
 */
package com.zenvavex.sdk.ui.voucher;

import android.os.Bundle;

import com.base.sdk.base.BaseHViewPagerFragment;

//代金券中心页面
public class VoucherMainFragment extends BaseHViewPagerFragment {
    @Override
    public void initFragment() {
        build(VoucherCenterFragment.class, new Bundle());
    }
}
