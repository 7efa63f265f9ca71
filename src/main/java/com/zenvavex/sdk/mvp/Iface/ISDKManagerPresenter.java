/*
 * Top-level SDK contract covering setup, login, payment, logout, exit and cleanup, the lifecycle
 * of a floating view, and reporting of verification and game role data. Most calls return their
 * outcome through the listener or callback passed in. logout takes no callback, so
 * setUserLogoutListener is the declared way to learn its result.
 */
package com.zenvavex.sdk.mvp.Iface;

import android.content.Context;

import com.g1677.sdk.listener.OnUploadCallback;
import com.g1677.sdk.listener.OnVerifiedInfoCallback;
import com.zenvavex.sdk.listener.OnExitListener;
import com.zenvavex.sdk.listener.OnLoginListener;
import com.zenvavex.sdk.listener.OnLogoutListener;
import com.zenvavex.sdk.listener.OnPayResultListenter;

public interface ISDKManagerPresenter {
    void init(Context context);
    void setUserLogoutListener(OnLogoutListener onLogoutListener);

    /**
     * The final modifiers on these parameters do not bind implementations, since final on
     * interface method parameters has no effect on overriding methods.
     */
    void showPay(final Context context, final double user_amount, final String product_code, final String product_name,
                 final String product_desc, final String server_code, final String order_sn, final String extra, final String sign, OnPayResultListenter onResultListener);

    void showLogin(final Context context, OnLoginListener onLoginListener);
    void logout(Context context);
    void exit(Context context, OnExitListener onExitListener);
    void recycle(Context context);


    void showFloatView(Context context);
    void hideFloatView();
    void removeFloatView();
    void initFloatView(Context context);


    void queryVerifiedInfo(Context context, OnVerifiedInfoCallback onVerifiedInfoCallback);
    void setGameRoleInfo(Context context, String serverCode, String serverName, String serverStrCode, String vipLevel, String roleId, String roleName, String roleLevel, String amount, String roleExist, boolean createRole, OnUploadCallback onUploadCallback);

}
