/*
 * OkHttp application interceptor that logs each call's URL, headers, POST body size, elapsed time,
 * status code, response headers and response body length through MgLog. Reading the body consumes
 * its stream, so it buffers the whole response as a string and returns a copy of the response with
 * a new body built from that string, which lets later stages still read it.
 */
package com.calbelio.sdk.service.net.serviceapi;

import com.calbelio.sdk.util.MgLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor {
    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        MgLog.msg(String.format("Sending request %s", request.url()));
        MgLog.msg(String.format("Request headers: %s", request.headers()));

        if(request.method().equalsIgnoreCase("POST")) {
            RequestBody requestBody = request.body();
            Buffer requestBuffer = new Buffer();
            // The body is copied into an Okio buffer only to measure it; the request that is sent
            // still carries the original body.
            requestBody.writeTo(requestBuffer);
            MgLog.msg("Request body: " + requestBuffer.size() + " bytes");
        }
       long startTimeNs = System.nanoTime();

        Response response = chain.proceed(request);
       double timeMs = (System.nanoTime() - startTimeNs) / 1e6d;

       MgLog.msg(String.format("Received response for %s in %.1fms", response.request().url(), timeMs));
        MgLog.msg("Response code: " + response.code());
        MgLog.msg(String.format("Response headers: %s", response.headers()));
        String resString;
        if(response.body() != null) {
            resString = response.body().string();
        } else {
            resString = "Response body is empty";
        }
        MgLog.msg("Response body: " + resString.length() + " chars");

        ResponseBody body = response.body();
        ResponseBody wrappedBody = ResponseBody.create(body.contentType(), resString);
        Response wrappedResponse = response.newBuilder().body(wrappedBody).build();

        return wrappedResponse;
    }
}
