package com.jy.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.jy.sdk.bean.RoleInfo;
import com.jy.sdk.impl.JUYOUSDKImpl;
import com.jy.sdk.listener.OnLoginCallback;
import com.jy.sdk.listener.OnLogoutCallback;
import com.jy.sdk.listener.OnPayCallback;
import com.jy.sdk.listener.OnUploadCallback;
import com.jy.sdk.listener.PayParam;
import com.jy.sdk.ninefourwan.JUYOUSDK;

/**
 * 渠道 SDK 入口：init 创建 JUYOUSDK，之后每个调用都转给它。init 须在 getInstance 之前调用。
 */
public class JUYOUSDKManager {

	private static JUYOUSDKManager instance;

	private final JUYOUSDKImpl impl;

	private JUYOUSDKManager(JUYOUSDKImpl impl) {
		this.impl = impl;
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new JUYOUSDKManager(new JUYOUSDK());
		}
	}

	public static JUYOUSDKManager getInstance() {
		return instance;
	}

	public void initApplication(Context context) {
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

	public void login(Context context, boolean show, OnLoginCallback onLoginCallback) {
		impl.login(context, show, onLoginCallback);
	}

	public void setUserLogoutCallback(OnLogoutCallback onLogoutCallback) {
		impl.setUserLogoutCallback(onLogoutCallback);
	}

	public void logout(Context context) {
		impl.logout(context);
	}

	public void pay(Context context, PayParam payParam, OnPayCallback onPayCallback) {
		impl.pay(context, payParam, onPayCallback);
	}

	public void updateGameRoleData(Context context, RoleInfo roleInfo, OnUploadCallback onUploadCallback) {
		impl.updateGameRoleData(context, roleInfo, onUploadCallback);
	}
}
