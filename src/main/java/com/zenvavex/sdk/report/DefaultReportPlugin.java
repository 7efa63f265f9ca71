/*
 * Fallback ReportPlugin that sends events nowhere. Each callback only prints its own name to
 * standard output under a fixed tag, and some of them also print their arguments. channelId
 * returns an empty string. ReportManager installs it when no other plugin could be loaded, so
 * events still have a receiver.
 */
package com.zenvavex.sdk.report;

import android.app.Activity;
import android.content.Context;

public class DefaultReportPlugin implements ReportPlugin{

    /**
     * Prefix on every printed line, so this plugin's output can be picked out.
     */
    private static final String TAG = "DefaultReportPlugin";

    @Override
    public void onCreate(Activity activity) {
        log("onCreate()");
    }

    @Override
    public void onResume(Activity activity) {
        log("onResume()");
    }

    @Override
    public void onPause(Activity activity) {
        log("onPause()");
    }

    @Override
    public void init(Context context) {
        log("init()");
    }

    @Override
    public void onRegister(String username) {
        log("onRegister()");
    }

    @Override
    public void onLoginSuccess(String username) {
        log("onLoginSuccess(), username=" + username);
    }

    @Override
    public void onPay(
            String orderId,
            String productId,
            String productName,
            String productDesc,
            double purchaseAmount) {
        // The double amount is appended with Java's default formatting, so an amount of 6 prints
        // as 6.0.
        log("onPay(), orderId=" + orderId +
                ", productId=" + productId +
                ", productName=" + productName +
                ", productDesc=" + productDesc +
                ", purchaseAmount=" + purchaseAmount);
    }

    @Override
    public void onOrderPayed(
            String orderId,
            String productId,
            String productName,
            String productDesc,
            double purchaseAmount) {
        log("onOrderPayed(), orderId=" + orderId +
                ", productId=" + productId +
                ", productName=" + productName +
                ", productDesc=" + productDesc +
                ", purchaseAmount=" + purchaseAmount);
    }

    @Override
    public void onGameCreateRole(
            String roleId,
            String roleName,
            String serviceId,
            String serviceName) {
        log("onGameCreateRole(), roleId=" + roleId +
                ", roleName=" + roleName +
                ", serviceId=" + serviceId +
                ", serviceName=" + serviceName);
    }

    @Override
    public void onGameUpgradeRole(
            String roleId,
            String roleName,
            String serviceId,
            String serviceName,
            int level) {
        log("onGameUpgradeRole(), roleId=" + roleId +
                ", roleName=" + roleName +
                ", serviceId=" + serviceId +
                ", serviceName=" + serviceName +
                ", level=" + level);
    }

    /**
     * Uses System.out rather than android.util.Log, so no log level or separate tag is attached.
     */
    private void log(String content) {
        System.out.println(TAG + ": " + content);
    }

    @Override
    public String channelId(Context context) {
        return "";
    }

}
