package com.jy.sdk.listener;

/**
 * 登入回调
 */
public interface OnLoginCallback {

	/**
	 * 登入成功
	 * @param loginResult 登入返回参数
	 */
	void onLoginSuccess(LoginResultParam loginResult);

	/**
	 * 登入失败
	 * @param code 错误码
	 * @param msg 错误消息
	 */
	void onLoginFailure(int code, String msg);
}
