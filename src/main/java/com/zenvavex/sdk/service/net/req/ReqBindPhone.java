/*
 * Request fields for binding a phone: type, phone, username, token and code, all sent as strings.
 */
package com.zenvavex.sdk.service.net.req;

import com.zenvavex.sdk.entity.BaseRequset;

public class ReqBindPhone extends BaseRequset {
    public String type;
    public String phone;
    public String username;
    public String token;
    public String code;

}
