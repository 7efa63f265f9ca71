package com.zenvavex.sdk.service.net.req;

import com.google.gson.annotations.SerializedName;
import com.zenvavex.sdk.entity.BaseRequset;

public class ReqGetPayType extends BaseRequset {

    /**
     * Fixed version literal, repeated in ReqPayInfo and ReqPlatformPayType; change all three
     * together.
     */
    @SerializedName("version")
    public String channelVersion = "v3.2.1.3";

    @SerializedName("token")
    public String token;
}
