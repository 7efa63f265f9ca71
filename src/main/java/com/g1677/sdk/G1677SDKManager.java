package com.g1677.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.g1677.sdk.bean.RoleInfo;
import com.g1677.sdk.impl.G1677SDKImpl;
import com.g1677.sdk.listener.OnExitCallback;
import com.g1677.sdk.listener.OnLoginCallback;
import com.g1677.sdk.listener.OnLogoutCallback;
import com.g1677.sdk.listener.OnPayCallback;
import com.g1677.sdk.listener.OnUploadCallback;
import com.g1677.sdk.listener.OnVerifiedInfoCallback;
import com.g1677.sdk.listener.PayParam;

/**
 * 游戏调用入口：initApplication 按 Application 的 meta-data "G1677SDK_IMPL"（类名）创建 G1677SDKImpl，
 * 之后每个调用都转给它。
 */
public class G1677SDKManager {

    private static G1677SDKManager instance;

    private G1677SDKImpl impl;

    private G1677SDKManager() {
    }

    public static synchronized G1677SDKManager getInstance() {
        if (instance == null) {
            instance = new G1677SDKManager();
        }
        return instance;
    }

    /**
     * 必须在 Application.onCreate 中调用
     */
    public void initApplication(Context context) {
        try {
            String className = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("G1677SDK_IMPL");
            impl = (G1677SDKImpl) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("meta-data G1677SDK_IMPL 无法创建 G1677SDKImpl", e);
        }
        impl.initApplication(context);
    }

    public void onCreate(Context context) {
        impl.onCreate(context);
    }

    public void onStart(Context context) {
        impl.onStart(context);
    }

    public void onResume(Context context) {
        impl.onResume(context);
    }

    public void onPause(Context context) {
        impl.onPause(context);
    }

    public void onStop(Context context) {
        impl.onStop(context);
    }

    public void onRestart(Context context) {
        impl.onRestart(context);
    }

    public void onDestroy(Context context) {
        impl.onDestroy(context);
    }

    public void onNewIntent(Context context, Intent intent) {
        impl.onNewIntent(context, intent);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        impl.onActivityResult(context, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        impl.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
        impl.onConfigurationChanged(context, newConfig);
    }

    public void onBackPressed(Context context) {
        impl.onBackPressed(context);
    }

    public void login(Context context, boolean isShowQuickLogin) {
        impl.login(context, isShowQuickLogin);
    }

    public void login(Context context, boolean isShowQuickLogin, OnLoginCallback listener) {
        impl.login(context, isShowQuickLogin, listener);
    }

    public void setUserLogoutCallback(OnLogoutCallback logoutCallback) {
        impl.setUserLogoutCallback(logoutCallback);
    }

    public void logout(Context context) {
        impl.logout(context);
    }

    public void pay(Context context, PayParam payParam, OnPayCallback listener) {
        impl.pay(context, payParam, listener);
    }

    public void exit(Context context, OnExitCallback listener) {
        impl.exit(context, listener);
    }

    public void getVerifiedInfo(Context context, OnVerifiedInfoCallback callback) {
        impl.getVerifiedInfo(context, callback);
    }

    public void updateGameRoleData(Context context, RoleInfo info, OnUploadCallback callback) {
        impl.updateGameRoleData(context, info, callback);
    }
}
