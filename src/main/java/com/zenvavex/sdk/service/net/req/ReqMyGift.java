/*
 * Request fields for the user's gift list: the same paged fields as ReqGift plus a type string.
 */
package com.zenvavex.sdk.service.net.req;

import com.zenvavex.sdk.entity.BaseRequset;

public class ReqMyGift extends BaseRequset {
    public String username;
    public String token;
    public String page;
    public String pageSize;
    public String type;
}
