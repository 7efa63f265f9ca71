package com.zenvavex.sdk.listener;

/**
 * offlinetime is a long; its unit is not fixed here.
 */
public class LoginResult {
    public String username;//用户名
    public String token;//令牌
    public long offlinetime;//到期时间
}
