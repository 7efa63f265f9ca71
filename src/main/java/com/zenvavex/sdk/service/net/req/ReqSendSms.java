/*
 * Request fields for sending an SMS to mobile with random and captcha; action is passed as a
 * string code.
 */
package com.zenvavex.sdk.service.net.req;

import com.zenvavex.sdk.entity.BaseRequset;

public class ReqSendSms extends BaseRequset {
    public String action; //1注册 2找回密码 3 绑定手机
    public String mobile;
    public String random;
    public String captcha;

}
