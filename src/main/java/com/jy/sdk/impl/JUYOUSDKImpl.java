package com.jy.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.jy.sdk.bean.RoleInfo;
import com.jy.sdk.listener.OnExitCallback;
import com.jy.sdk.listener.OnLoginCallback;
import com.jy.sdk.listener.OnLogoutCallback;
import com.jy.sdk.listener.OnPayCallback;
import com.jy.sdk.listener.OnUploadCallback;
import com.jy.sdk.listener.OnVerifiedInfoCallback;
import com.jy.sdk.listener.PayParam;

import org.json.JSONObject;

/**
 * 渠道 SDK 接口，JUYOUSDKManager 把每个调用转给它的实现
 */
public interface JUYOUSDKImpl {

	JSONObject getExtJson();

	void initApplication(Context context);

	void attachBaseContext(Activity activity, Context context);

	void onCreate(Context context);

	void onStart(Context context);

	void onResume(Context context);

	void onPause(Context context);

	void onStop(Context context);

	void onRestart(Context context);

	void onDestroy(Context context);

	void onNewIntent(Context context, Intent intent);

	void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

	void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults);

	void onConfigurationChanged(Context context, Configuration configuration);

	void onBackPressed(Context context);

	void login(Context context, boolean show);

	void login(Context context, boolean show, OnLoginCallback onLoginCallback);

	void setUserLogoutCallback(OnLogoutCallback onLogoutCallback);

	void logout(Context context);

	void pay(Context context, PayParam payParam, OnPayCallback onPayCallback);

	void exit(Context context, OnExitCallback onExitCallback);

	void getVerifiedInfo(Context context, OnVerifiedInfoCallback onVerifiedInfoCallback);

	void updateGameRoleData(Context context, RoleInfo roleInfo, OnUploadCallback onUploadCallback);
}
