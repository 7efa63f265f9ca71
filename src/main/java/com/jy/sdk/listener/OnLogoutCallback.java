package com.jy.sdk.listener;

/**
 * 注销回调
 */
public interface OnLogoutCallback {

	/**
	 * 注销成功
	 */
	void onSuccess();
}
