/*
 * Logs each OkHttp call through MgLog. Before sending it logs the URL, the headers and, for POST,
 * the body length. Afterwards it logs the status, headers, elapsed time and the full body text, as
 * received before any Retrofit converter runs.
 */
package com.zenvavex.sdk.service.net.serviceapi;

import com.zenvavex.sdk.util.MgLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {
    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        MgLog.msg(String.format("Sending request %s", request.url()));
        MgLog.msg(String.format("Request headers: %s", request.headers()));

        if(request.method().equalsIgnoreCase("POST")){
            // contentLength is -1 when the body's length is not known in advance.
            MgLog.msg(String.format("Request body: %d bytes", request.body().contentLength()));
        }

        long t1 = System.nanoTime();
        Response response = chain.proceed(request);
        // Elapsed nanoseconds divided by 1e6 give milliseconds; for example, 2,500,000 ns is
        // logged as 2.5ms.
        long t2 = System.nanoTime();

        MgLog.msg(String.format("Received response for %s in %.1fms",
                response.request().url(), (t2 - t1) / 1e6d));

        MgLog.msg(String.format("Response code: %s", response.code()));
        MgLog.msg(String.format("Response headers: %s", response.headers()));

        // string() reads the whole body into memory and consumes it.
        String responseString = response.body() != null ? response.body().string() : "Response body is empty";
        MgLog.msg(responseString);

        // the original body was consumed above, so it is rebuilt from the read string
        Response newRssponse = response.newBuilder()
                .body(ResponseBody.create(response.body().contentType(), responseString))
                .build();

        return newRssponse;
    }


}
