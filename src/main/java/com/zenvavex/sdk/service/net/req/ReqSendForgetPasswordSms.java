/*
 * Request fields for sending a forgot-password SMS: phone, random and captcha.
 */
package com.zenvavex.sdk.service.net.req;

import com.zenvavex.sdk.entity.BaseRequset;

public class ReqSendForgetPasswordSms extends BaseRequset {
    public String phone;
    public String random;
    public String captcha;
}
