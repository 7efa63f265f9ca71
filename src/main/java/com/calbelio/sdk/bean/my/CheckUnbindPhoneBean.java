/*
 * Carries the checkToken from the phone-unbind verification step.
 */
package com.calbelio.sdk.bean.my;

/**
 * desc:效验token
 */
public class CheckUnbindPhoneBean {
    public String  checkToken;

}
