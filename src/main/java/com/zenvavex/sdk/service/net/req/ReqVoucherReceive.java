/*
 * Body for Service.voucherReceive: the caller's token and username, plus an id.
 */
package com.zenvavex.sdk.service.net.req;

import com.zenvavex.sdk.entity.BaseRequset;

public class ReqVoucherReceive extends BaseRequset {

    public String token;

    public String username;

    public String id;

}
