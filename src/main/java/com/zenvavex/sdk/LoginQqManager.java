/*
 * Wraps a single Tencent QQ login client that exists only after initLogin finds a non-empty
 * qqAppId asset. Until then getTencent returns null, and login and logout do nothing.
 */
package com.zenvavex.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.g1677.sdk.utils.FileUtil;
import com.zenvavex.sdk.mvp.presenter.LoginUserNameFragmentPresenter;
import com.tencent.tauth.Tencent;

public class LoginQqManager {

    private static LoginQqManager loginQqManager;

    private Tencent mTencent;


    private LoginQqManager() {
    }

    public static LoginQqManager getInstance() {
        if (loginQqManager == null) {
            synchronized (LoginQqManager.class) {
                if (loginQqManager == null) {
                    loginQqManager = new LoginQqManager();

                }
            }
        }
        return loginQqManager;

    }

    public Tencent getTencent() {
        return mTencent;
    }

    public void initLogin(Context context) {
        Tencent.setIsPermissionGranted(true);
        String appId = FileUtil.assetFileName(context, "qqAppId");
        if (!TextUtils.isEmpty(appId)) {
            // The client is built with the application context rather than the context passed in.
            mTencent = Tencent.createInstance(appId, context.getApplicationContext());
        }

    }

    public void login(Activity a, LoginUserNameFragmentPresenter.LoginListener iUiListener) {
        if (mTencent == null) return;
        // Acts as a toggle: with no valid session it starts a login with scope "all", and with a
        // valid session it logs out instead of logging in again.
        if (!mTencent.isSessionValid()) {
            mTencent.login(a, "all", iUiListener);

        } else {
            mTencent.logout(a);

        }
    }

    public void logout(Context mActivity) {
        if (mTencent == null) return;
        if (mTencent.isSessionValid()) {
            mTencent.logout(mActivity);
        }
    }

}
