/*
 * Request fields for a certification call: username, idcard, realname and token, all sent as
 * strings.
 */
package com.zenvavex.sdk.service.net.req;

import com.zenvavex.sdk.entity.BaseRequset;

public class ReqCertification extends BaseRequset {

    public String username;
    public String idcard;
    public String realname;
    public String token;

}
