/*
 * Holds the SDK's version number and version name as public constants.
 */
package com.zenvavex.sdk.mvp.presenter;

import com.zenvavex.sdk.mvp.BasePresenter;

public class UpdateSDKPresenter extends BasePresenter {
    public static final int SDK_VERSION = 19;
    public static final String SDK_VERSION_NAME = "v3.2.1.3";

}
