package com.jy.sdk.listener;

/**
 * 登入返回参数
 */
public class LoginResultParam {

	private int code;
	private String msg;
	private String token;
	private String username;

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
