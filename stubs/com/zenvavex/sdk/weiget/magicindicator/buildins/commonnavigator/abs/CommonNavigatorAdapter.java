// Stand-in for the vendored MagicIndicator tab library (CommonNavigatorAdapter), which no package
// registry serves; only what the SDK calls.
package com.zenvavex.sdk.weiget.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * 为 CommonNavigator 提供标题数量、每个标题和指示器。
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** 返回的标题必须是 View */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** 返回的指示器必须是 View */
    public abstract IPagerIndicator getIndicator(Context context);
}
