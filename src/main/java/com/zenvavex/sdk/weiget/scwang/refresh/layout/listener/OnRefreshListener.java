package com.zenvavex.sdk.weiget.scwang.refresh.layout.listener;

import com.zenvavex.sdk.weiget.scwang.refresh.layout.api.RefreshLayout;

/**
 * 下拉刷新监听器；作为 SmartRefreshLayout 的监听器使用时，回调收到的就是 ThreeSmartRefreshLayout 本身。
 */
public interface OnRefreshListener extends com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);

    @Override
    default void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The layout passes itself, and only ThreeSmartRefreshLayout takes these listeners.
        onRefresh((RefreshLayout) refreshLayout);
    }
}
