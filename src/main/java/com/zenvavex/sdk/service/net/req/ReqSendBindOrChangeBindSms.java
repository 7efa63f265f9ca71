/*
 * Request fields for sending a bind or change-bind SMS: phone, type and token, plus random and
 * captcha.
 */
package com.zenvavex.sdk.service.net.req;

import com.zenvavex.sdk.entity.BaseRequset;

public class ReqSendBindOrChangeBindSms extends BaseRequset {
    public String phone;
    public String type;
    public String token;
    public String random;
    public String captcha;
}
