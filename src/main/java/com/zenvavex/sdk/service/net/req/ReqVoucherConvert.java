/*
 * Body for Service.voucherConvert: the caller's token and username, plus a code.
 */
package com.zenvavex.sdk.service.net.req;

import com.zenvavex.sdk.entity.BaseRequset;

public class ReqVoucherConvert extends BaseRequset {

    public String token;

    public String username;

    public String code;

}
