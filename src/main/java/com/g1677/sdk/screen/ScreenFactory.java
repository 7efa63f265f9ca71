package com.g1677.sdk.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * 刘海屏检测：API 28 及以上用系统的 DisplayCutout，之前的系统视为没有刘海。
 */
public class ScreenFactory {

    public static Screen createScreen() {
        return new Screen();
    }

    public static class Screen {

        public boolean isNotchSupport(Context context) {
            return getCutout(context) != null;
        }

        /**
         * 刘海的深度（px），取四边安全区内边距中最大的一个，横竖屏都适用；没有刘海时为 0。
         */
        public int getNotchHeight(Context context) {
            DisplayCutout cutout = getCutout(context);
            if (cutout == null) {
                return 0;
            }
            return Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                    Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
        }

        private DisplayCutout getCutout(Context context) {
            if (Build.VERSION.SDK_INT < 28 || !(context instanceof Activity)) {
                return null;
            }
            WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            return insets == null ? null : insets.getDisplayCutout();
        }
    }
}
