/*
 * Request fields for unbinding a phone: phone, username, token, checkToken and code.
 */
package com.zenvavex.sdk.service.net.req;

import com.zenvavex.sdk.entity.BaseRequset;

public class ReqUnbindPhone extends BaseRequset {
    public String phone;
    public String username;
    public String token;
    public String checkToken;
    public String code;
}
