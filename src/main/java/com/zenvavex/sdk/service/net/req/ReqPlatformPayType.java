package com.zenvavex.sdk.service.net.req;

import com.zenvavex.sdk.entity.BaseRequset;

/**
 * version defaults to the same literal as ReqGetPayType and ReqPayInfo.
 */
public class ReqPlatformPayType extends BaseRequset {

    public String username;
    public String token;
    public String version = "v3.2.1.3";
}
