package com.zenvavex.sdk.weiget.scwang.refresh.footer;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.zenvavex.sdk.weiget.scwang.refresh.layout.api.RefreshFooter;

/**
 * 经典上拉加载尾，即 SmartRefreshLayout 的 ClassicsFooter。
 */
public class ThreeClassicsFooter extends ClassicsFooter implements RefreshFooter {

    public ThreeClassicsFooter(Context context) {
        super(context);
    }
}
