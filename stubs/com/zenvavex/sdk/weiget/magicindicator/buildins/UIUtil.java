// Stand-in for the vendored MagicIndicator tab library (UIUtil), which no package registry serves;
// only what the SDK calls.
package com.zenvavex.sdk.weiget.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    private UIUtil() {
    }

    /** dp 转 px（四舍五入） */
    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
