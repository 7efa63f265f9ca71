package com.g1677.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.g1677.sdk.bean.RoleInfo;
import com.g1677.sdk.listener.OnExitCallback;
import com.g1677.sdk.listener.OnLoginCallback;
import com.g1677.sdk.listener.OnLogoutCallback;
import com.g1677.sdk.listener.OnPayCallback;
import com.g1677.sdk.listener.OnUploadCallback;
import com.g1677.sdk.listener.OnVerifiedInfoCallback;
import com.g1677.sdk.listener.PayParam;

import org.json.JSONObject;

/**
 * 游戏调用的 SDK 接口，G1677SDKManager 把每个调用转给它的实现
 */
public interface G1677SDKImpl {

    JSONObject getExtJson();

    void initApplication(Context context);

    void attachBaseContext(Activity activity, Context newBase);

    void onCreate(Context context);

    void onStart(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);

    void onRestart(Context context);

    void onDestroy(Context context);

    void onNewIntent(Context context, Intent intent);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Context context, Configuration newConfig);

    void onBackPressed(Context context);

    void login(Context context, boolean isShowQuickLogin);

    void login(Context context, boolean isShowQuickLogin, OnLoginCallback listener);

    void setUserLogoutCallback(OnLogoutCallback logoutCallback);

    void logout(Context context);

    void pay(Context context, PayParam payParam, OnPayCallback listener);

    void exit(Context context, OnExitCallback listener);

    void getVerifiedInfo(Context context, OnVerifiedInfoCallback callback);

    void updateGameRoleData(Context context, RoleInfo info, OnUploadCallback callback);
}
