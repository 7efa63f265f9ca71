/*
 * Receivers must match this exact action string to get the broadcast.
 */
package com.calbelio.sdk.constants;

public class ConstantsAction {
    //我的-刷新广播
    public final static String MY_ACTION = "com.action.my.refresh";

}
