/*
 * Declares the top-level SDK operations, each called with a Context: setup and teardown, login,
 * logout, payment, exit, floating-view control, verification query and role-info upload. Outcomes
 * come back through listener and callback objects rather than return values.
 */
package com.calbelio.sdk.mvp.Iface;

import android.content.Context;

import com.calbelio.sdk.listener.OnExitListener;
import com.calbelio.sdk.listener.OnLoginListener;
import com.calbelio.sdk.listener.OnLogoutListener;
import com.calbelio.sdk.listener.OnPayResultListenter;
import com.jy.sdk.listener.OnUploadCallback;
import com.jy.sdk.listener.OnVerifiedInfoCallback;

public interface ISDKManagerPresenter {
    void init(Context context);

    void recycle(Context context);

    void showLogin(Context context, OnLoginListener loginListener);

    void logout(Context context);

    /**
     * The amount is a double and the result of the payment arrives through resultListenter.
     */
    void showPay(Context context, double money, String cpTradeSn, String callbackUrl, String goodName, String goodDes, String rate, String serverId, String roleId, OnPayResultListenter resultListenter);

    void exit(Context context, OnExitListener onExitListener);

    void initFloatView(Context context);

    void showFloatView(Context context);

    /**
     * Hiding and removing the float view take no Context, unlike creating and showing it.
     */
    void hideFloatView();

    void removeFloatView();

    void setUserLogoutListener(OnLogoutListener logoutListener);

    void queryVerifiedInfo(Context context,OnVerifiedInfoCallback onVerifiedInfoCallback);

    /**
     * Every role field is passed as a string except flag, and the outcome is reported through
     * uploadCallback.
     */
    void setGameRoleInfo(Context context, String dataType, String serverName, String serverID, String typeName, String level, String roleID, String roleName, String roleLevel, String power, boolean flag, String extra, OnUploadCallback uploadCallback);
}
