package com.zenvavex.sdk.weiget.scwang.refresh.layout.listener;

import com.zenvavex.sdk.weiget.scwang.refresh.layout.api.RefreshLayout;

/**
 * 上拉加载监听器；作为 SmartRefreshLayout 的监听器使用时，回调收到的就是 ThreeSmartRefreshLayout 本身。
 */
public interface OnLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);

    @Override
    default void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The layout passes itself, and only ThreeSmartRefreshLayout takes these listeners.
        onLoadMore((RefreshLayout) refreshLayout);
    }
}
