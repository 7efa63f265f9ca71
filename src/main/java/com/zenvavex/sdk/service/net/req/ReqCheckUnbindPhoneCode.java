/*
 * Request fields for checking an unbind-phone code: username, code and token.
 */
package com.zenvavex.sdk.service.net.req;

import com.zenvavex.sdk.entity.BaseRequset;

public class ReqCheckUnbindPhoneCode extends BaseRequset {
    public String username;
    public String code;
    public String token;
}
