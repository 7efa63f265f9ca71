package com.jy.sdk.listener;

/**
 * 提交角色监听回调接口
 */
public interface OnUploadCallback {

	/**
	 * 上传成功
	 */
	void upLoadSucced();

	/**
	 * 上传失败
	 * @param code 返回码
	 * @param msg 返回的消息
	 */
	void upLoadFail(int code, String msg);

}
