/*
 * Request holding only a token; under Gson it is written under the key token, the same as the
 * field name.
 */
package com.zenvavex.sdk.service.net.req;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

public class ReqAllRead extends BaseRequset {
    @SerializedName("token")
    public String token;

}
