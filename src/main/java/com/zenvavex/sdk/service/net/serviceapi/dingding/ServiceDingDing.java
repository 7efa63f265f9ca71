/*
 * Declares one Retrofit POST endpoint that sends an error-log body, with the token carried as the
 * access_token query parameter.
 */
package com.zenvavex.sdk.service.net.serviceapi.dingding;

import com.zenvavex.sdk.bean.LogResponse;
import com.zenvavex.sdk.service.net.req.ReqErrorLog;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ServiceDingDing {

    /**
     * The relative path is resolved against the base URL given when the Retrofit instance was
     * built.
     */
    @POST("robot/send")
    public Observable<LogResponse> log(@Query("access_token") String token, @Body ReqErrorLog logReq);

}
