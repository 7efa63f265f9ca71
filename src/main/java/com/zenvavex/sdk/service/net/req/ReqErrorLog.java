/*
 * Message payload whose msgtype defaults to "text", with the text carried in a nested LogContent;
 * unlike the other requests, it does not extend BaseRequset.
 */
package com.zenvavex.sdk.service.net.req;

public class ReqErrorLog {
    public String msgtype = "text";
    public LogContent text;
}
