/*
 * Generic server reply envelope with a status code, message, typed payload and time string.
 */
package com.calbelio.sdk.bean;

public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
    public String time;
}
