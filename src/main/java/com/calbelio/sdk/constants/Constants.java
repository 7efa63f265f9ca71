/*
 * Holds one mutable, app-wide screen setting.
 */
package com.calbelio.sdk.constants;

import com.calbelio.sdk.mvp.model.ScreenType;

public class Constants {

    /**
     * This field is not final, so it starts at SCREEN_LAND and any code may reassign it.
     */
    public static int SCREEN_TYPE = ScreenType.SCREEN_LAND;
}
