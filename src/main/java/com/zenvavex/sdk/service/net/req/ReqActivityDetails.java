/*
 * Request fields for an activity-details call: the token and the id of the entry asked for.
 */
package com.zenvavex.sdk.service.net.req;

import com.zenvavex.sdk.entity.BaseRequset;

public class ReqActivityDetails extends BaseRequset {

    public String token;
    public String id;

}
