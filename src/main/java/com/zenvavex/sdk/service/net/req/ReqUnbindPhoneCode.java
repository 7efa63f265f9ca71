/*
 * Request fields for an unbind-phone code: username, token, captcha and random.
 */
package com.zenvavex.sdk.service.net.req;

import com.zenvavex.sdk.entity.BaseRequset;

public class ReqUnbindPhoneCode extends BaseRequset {
    public String username;
    public String token;
    public String captcha;
    public String random;
}
