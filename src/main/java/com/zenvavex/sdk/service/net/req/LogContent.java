/*
 * Holds the text of one log message, nested as the text field of ReqErrorLog.
 */
package com.zenvavex.sdk.service.net.req;

public class LogContent {
    public String content;
}
