package com.jy.sdk.listener;

/**
 * 支付回调接口
 */
public interface OnPayCallback {

	/**
	 * 支付成功
	 * @param code 返回码
	 * @param msg 返回的消息
	 */
	void paySuccess(int code, String msg);

	/**
	 * 支付失败
	 * @param code 返回码
	 * @param msg 返回的消息
	 */
	void payError(int code, String msg);
	
}
