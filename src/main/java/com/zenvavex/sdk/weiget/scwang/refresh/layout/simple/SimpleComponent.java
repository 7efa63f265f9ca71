package com.zenvavex.sdk.weiget.scwang.refresh.layout.simple;

import android.view.View;

/**
 * 刷新组件基类，沿用 SmartRefreshLayout 的 SimpleComponent（包装任意 View）。
 */
public abstract class SimpleComponent extends com.scwang.smart.refresh.layout.simple.SimpleComponent {

    protected SimpleComponent(View wrapped) {
        super(wrapped);
    }
}
