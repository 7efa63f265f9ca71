/*
 * Reply holding only an integer error code and its message.
 */
package com.zenvavex.sdk.bean;

public class LogResponse {
    public int errcode;
    public String errmsg;
}
