package com.zenvavex.sdk.weiget.scwang.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvavex.sdk.weiget.scwang.refresh.layout.api.RefreshLayout;

/**
 * 下拉刷新、上拉加载布局（在 XML 中使用），即 SmartRefreshLayout。
 */
public class ThreeSmartRefreshLayout extends SmartRefreshLayout implements RefreshLayout {

    public ThreeSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
