/*
 * Generic reply envelope: status code, message, time string and a payload of type T.
 */
package com.zenvavex.sdk.bean;

public class BaseResponse<T> {
    public int code;
    public T data;
    public String msg;
    public String time;
}
