/*
 * Request holding a token, with device defaulting to the string "2".
 */
package com.zenvavex.sdk.service.net.req;

import com.zenvavex.sdk.entity.BaseRequset;

public class ReqToken extends BaseRequset {
    public String device = "2";
    public String token;

}
