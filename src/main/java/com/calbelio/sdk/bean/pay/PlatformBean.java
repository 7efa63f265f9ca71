/*
 * Platform coin info that holds only an id and an amount string.
 */
package com.calbelio.sdk.bean.pay;

/**
 * desc:平台币信息
 */
public class PlatformBean {

    public int id;

    public String amount;



}
