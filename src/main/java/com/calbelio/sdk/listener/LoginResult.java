/*
 * Login outcome passed to login listeners: account name, token and the value for judging token
 * expiry.
 */
package com.calbelio.sdk.listener;

public class LoginResult {
    //用户登录名
    public String username;
    //用户TOKEN
    public String token;
    //TOKEN失效判断
    public long offlinetime;

}
