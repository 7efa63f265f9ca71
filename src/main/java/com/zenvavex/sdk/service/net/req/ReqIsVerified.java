/*
 * Request holding only a token, for the is-verified check.
 */
package com.zenvavex.sdk.service.net.req;

import com.zenvavex.sdk.entity.BaseRequset;

public class ReqIsVerified extends BaseRequset {
    public String token;
}
