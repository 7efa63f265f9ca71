package com.zenvavex.sdk.weiget.scwang.refresh.header;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.zenvavex.sdk.weiget.scwang.refresh.layout.api.RefreshHeader;

/**
 * 经典下拉刷新头，即 SmartRefreshLayout 的 ClassicsHeader。
 */
public class ThreeClassicsHeader extends ClassicsHeader implements RefreshHeader {

    public ThreeClassicsHeader(Context context) {
        super(context);
    }
}
