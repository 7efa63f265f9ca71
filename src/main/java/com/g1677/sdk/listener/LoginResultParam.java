/*
 * Holds the result handed to OnLoginCallback.onLoginSuccess: a flat set of login fields plus a
 * nested LoginResultParamDataBean that repeats username, token, logintime, extparam and sign.
 * Every field is read and written through plain accessors with no checks, so an unset field keeps
 * its Java default of null, 0 or false. G1677SDK's login bridge fills only username, token, msg
 * and code, so data stays null for logins that come through it.
 */
package com.g1677.sdk.listener;

public class LoginResultParam {

    private String cchid;
    private LoginResultParamDataBean data;
    /**
     * The accessors are isVerify and setVerify, so bean-style property mapping sees this as
     * "verify", not "isVerify".
     */
    private boolean isVerify;
    /**
     * G1677SDK sets this to 1 when the channel reports a successful login.
     */
    private int code;
    private String token;
    private String msg;
    /**
     * Kept as long here, while the nested bean stores logintime as int, so copying from the bean
     * widens without loss but copying back must narrow.
     */
    private long logintime;
    private String expired_time;
    private String extparam;
    private String username;
    private String sign;

    public String getCchid() {
        return cchid;
    }

    public void setCchid(String cchid) {
        this.cchid = cchid;
    }

    public LoginResultParamDataBean getData() {
        return data;
    }

    public void setData(LoginResultParamDataBean data) {
        this.data = data;
    }

    public boolean isVerify() {
        return isVerify;
    }

    public void setVerify(boolean verify) {
        isVerify = verify;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * Nested copy of the per-user fields; G1677SDK never creates one, so getData() returns null
     * for logins that pass through it.
     */
    public static class LoginResultParamDataBean {

        private String username;
        private String token;
        private int logintime;
        private String extparam;
        private String sign;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getLogintime() {
            return logintime;
        }

        public void setLogintime(int logintime) {
            this.logintime = logintime;
        }

        public String getExtparam() {
            return extparam;
        }

        public void setExtparam(String extparam) {
            this.extparam = extparam;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }

    public long getLogintime() {
        return logintime;
    }

    public void setLogintime(long logintime) {
        this.logintime = logintime;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public String getExtparam() {
        return extparam;
    }

    public void setExtparam(String extparam) {
        this.extparam = extparam;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
