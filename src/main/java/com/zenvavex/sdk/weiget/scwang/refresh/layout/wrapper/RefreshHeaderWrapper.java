/*
 * Lets any existing View act as a refresh-layout header by handing it to SimpleComponent and
 * marking it a RefreshHeader.
 */
package com.zenvavex.sdk.weiget.scwang.refresh.layout.wrapper;

import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 下拉刷新包装类
 *
 */
public class RefreshHeaderWrapper extends SimpleComponent implements RefreshHeader {
    public RefreshHeaderWrapper(View wrapper) {
        super(wrapper);
    }
}
