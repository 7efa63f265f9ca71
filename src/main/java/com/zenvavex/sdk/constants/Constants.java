/*
 * The screen type is a non-final static, so a reassignment anywhere changes it for every later
 * reader in the process.
 */
package com.zenvavex.sdk.constants;

import com.zenvavex.sdk.mvp.model.ScreenType;

public class Constants {

    /**
     * SCREEN_TYPE 默认横屏
     */
    public static int SCREEN_TYPE = ScreenType.SCREEN_LAND;

}
