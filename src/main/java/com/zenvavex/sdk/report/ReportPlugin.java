/*
 * Callback contract for one reporting backend. It covers activity lifecycle, initialisation with a
 * Context, registration and login, payment start and completion, game role creation and level-up,
 * and a channel identifier query. ReportManager creates implementations by reflection, so they
 * need an accessible no-argument constructor.
 */
package com.zenvavex.sdk.report;

import android.app.Activity;
import android.content.Context;

public interface ReportPlugin {

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void init(Context context);

    void onRegister(String username);

    void onLoginSuccess(String username);

    void onPay(
            String orderId,
            String productId,
            String productName,
            String productDesc,
            double purchaseAmount);

    void onOrderPayed(
            String orderId,
            String productId,
            String productName,
            String productDesc,
            double purchaseAmount);

    void onGameCreateRole(
            String roleId,
            String roleName,
            String serviceId,
            String serviceName);

    void onGameUpgradeRole(
            String roleId,
            String roleName,
            String serviceId,
            String serviceName,
            int level);

    /**
     * ReportManager.getChannelId hands this value back to its caller.
     */
    String channelId(Context context);
}
