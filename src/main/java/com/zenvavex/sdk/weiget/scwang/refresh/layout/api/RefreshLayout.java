package com.zenvavex.sdk.weiget.scwang.refresh.layout.api;

/**
 * 项目内的 RefreshLayout 类型，沿用 SmartRefreshLayout 的同名接口。
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
