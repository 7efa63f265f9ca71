/*
 * Reply shape with an error code and an error message.
 */
package com.calbelio.sdk.bean;

public class LogResponse {

    public int errcode;
    public String errmsg;

}
