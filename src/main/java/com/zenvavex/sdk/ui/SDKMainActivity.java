/*
 * Entry activity for the SDK login flow. onCreate sets the layout and picks the first fragment:
 * auto-login when a token exists and auto-login is on, otherwise username login. Activity results
 * also go to a static listener on SDKManagerPresenter when one is set. Pressing back with no
 * fragments on the back stack reports a cancelled login to the static login callback.
 */
package com.zenvavex.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.ViewManager;
import com.zenvavex.sdk.mvp.presenter.SDKManagerPresenter;
import com.zenvavex.sdk.util.MResource;
import com.g1677.sdk.calbelio1677.G1677SDK;

public class SDKMainActivity extends BaseFragmentActivity {


    /**
     * 登陆界面(无Token或者未开启自动登陆)
     */
    private void showLoginPage() {
        // Both conditions must hold for auto-login; for example, a saved token with auto-login
        // turned off still opens the username login page.
        if (TextUtils.isEmpty(UserManager.getInstance().getToken(this)) || !UserManager.getInstance().isAutoLogin(this)) {
            ViewManager.startFragment(this, "com.zenvavex.sdk.ui.LoginUserNameFragment");
        } else {
            ViewManager.startFragment(this, "com.zenvavex.sdk.ui.AutoLoginFragment");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing sets this static listener for the login flow; then the result (such as the
        // agreement page's) goes only to the fragment through super.
        if (SDKManagerPresenter.activityResultListener != null) {
            SDKManagerPresenter.activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // With an empty back stack, back leaves the login flow, so the callback gets failure code
        // -10000; with entries on the stack, back only pops a fragment and nothing is reported.
        if (G1677SDK.onLoginCallback != null && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            G1677SDK.onLoginCallback.onLoginFailure(-10000, "登录取消");
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so the container that the chosen fragment goes into exists.
        setContentView(MResource.getIdByName(this, "layout", "calbelio_layout_activity_sdkmain"));
        showLoginPage();
    }

}
