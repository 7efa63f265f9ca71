/*
 * Lets any existing View act as a refresh-layout footer by handing it to SimpleComponent and
 * marking it a RefreshFooter.
 */
package com.zenvavex.sdk.weiget.scwang.refresh.layout.wrapper;

import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 上啦加载包装类
 *
 */
public class RefreshFooterWrapper extends SimpleComponent implements RefreshFooter {
    public RefreshFooterWrapper(View wrapper) {
        super(wrapper);
    }
}
