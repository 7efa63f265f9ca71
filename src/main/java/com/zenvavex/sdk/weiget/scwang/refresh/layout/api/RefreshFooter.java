package com.zenvavex.sdk.weiget.scwang.refresh.layout.api;

/**
 * 项目内的 RefreshFooter 类型，沿用 SmartRefreshLayout 的同名接口。
 */
public interface RefreshFooter extends com.scwang.smart.refresh.layout.api.RefreshFooter {
}
