/*
 * Holds the SDK version name and number as constants and adds no behaviour.
 */
package com.calbelio.sdk.mvp.presenter;

import com.calbelio.sdk.mvp.BasePresenter;

public class UpdateSDKPresenter extends BasePresenter {

    public static final String SDK_VERSION_NAME = "v3.2" + ".1.4";
    public static final int SDK_VERSION = 19;

}
