/*
 * Holds the integer codes for screen orientation: landscape is 1 and portrait is 2.
 */
package com.calbelio.sdk.mvp.model;

public class ScreenType {

    /**
     * 横屏
     */
    public static int SCREEN_LAND=1;

    /**
     * 竖屏
     */
    public static int SCREEN_PORT=2;
}
