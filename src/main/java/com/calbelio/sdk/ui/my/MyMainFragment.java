/*
 * Hosts the personal center: on initialization it builds its pager with MyCenterFragment and an
 * empty argument Bundle.
 */
package com.calbelio.sdk.ui.my;

import android.os.Bundle;

import com.base.sdk.base.BaseHViewPagerFragment;

/****************************************************************************
 *
 * Description:     个人中心主页面
 *
 ****************************************************************************/
public class MyMainFragment extends BaseHViewPagerFragment {


    @Override
    public void initFragment() {
        build(MyCenterFragment.class, new Bundle());
    }
}
