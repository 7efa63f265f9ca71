package com.g1677.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp 与 px 换算，以及当前窗口尺寸。
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /**
     * 不取整，用于需要小数像素的地方（如指示线高度）。
     */
    public static float dip2px2(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static int getWindowsWidth(Activity activity) {
        return getWindowMetrics(activity).widthPixels;
    }

    public static int getWindowsHeight(Activity activity) {
        return getWindowMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getWindowMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
