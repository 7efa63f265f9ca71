package com.zenvavex.sdk.weiget.scwang.refresh.layout.api;

/**
 * 项目内的 RefreshHeader 类型，沿用 SmartRefreshLayout 的同名接口。
 */
public interface RefreshHeader extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}
