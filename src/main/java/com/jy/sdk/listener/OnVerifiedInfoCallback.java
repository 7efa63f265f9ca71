package com.jy.sdk.listener;

import com.g1677.sdk.listener.VerifiedInfoResult;

/**
 * 获取账号认证信息
 */
public interface OnVerifiedInfoCallback {

	/**
	 * 成功
	 * @param result 认证结果
	 */
	void requestSucc(VerifiedInfoResult result);

	/**
	 * 失败
	 * @param code 错误码
	 * @param msg 错误信息
	 */
	void requestFail(int code, String msg);
	
}
