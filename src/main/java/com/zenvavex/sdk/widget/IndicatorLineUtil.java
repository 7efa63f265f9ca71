/*
 * Restyles a TabLayout's tabs by reaching into its private tab strip through reflection, then
 * giving every tab child an equal weighted width with left and right margins given in dp.
 */
package com.zenvavex.sdk.widget;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvavex.sdk.widget.tab.TabLayout;

import java.lang.reflect.Field;

public class IndicatorLineUtil {

    public static void setIndicator(TabLayout tabLayout, int leftDp, int rightDp) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField searches only fields declared on the runtime class itself, not ones
            // inherited from a superclass.
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout linearLayout = null;
        try {
            linearLayout = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dp to pixels with the system display metrics and truncates the result; at
        // density 2.0, 10dp becomes 20px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDp, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDp, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params;
            // Width 0 with weight 1 splits the strip equally among the tabs, and the margins then
            // narrow each tab inside its share.
            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
