/*
 * Converts a Retrofit response body into a BaseResponse subtype. The raw bytes go through
 * EncryptInterceptor.decrypt, the resulting text is logged, and a Gson TypeAdapter parses it. The
 * exception is when org.json finds an empty data field.
 */
package com.zenvavex.sdk.service.net.serviceapi;

import com.google.gson.TypeAdapter;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.service.net.EncryptInterceptor;
import com.zenvavex.sdk.util.MgLog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class WlJacksonResponseBodyConverter<T extends BaseResponse> implements Converter<ResponseBody, T> {
    private TypeAdapter<T> adapter;

    WlJacksonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {

        EncryptInterceptor encryptInterceptor = new EncryptInterceptor();
       // Stays empty if decrypt throws, so parsing then works on an empty string.
       byte[] data = new byte[0];
        try {
            data = encryptInterceptor.decrypt(responseBody.bytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = new String(data);
        MgLog.msg("response :"+result);
        try {
            JSONObject jsonObject = new JSONObject(new String(data));
            String data1 = jsonObject.getString("data");
            // an empty "data" is replaced by a response carrying only code, msg and time
            if (data1.equals("") || data1.equals("[]")) {
                // For example, {"code":1,"msg":"ok","time":"t","data":[]} yields a BaseResponse
                // with code 1 and data "", which a DefaultObserver would pass to onSuccess. A
                // missing code, msg or time key throws JSONException instead.
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");
                String time = jsonObject.getString("time");
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.code = code;
                baseResponse.data = "";
                baseResponse.time = time;
                baseResponse.msg = msg;
                return (T) baseResponse;
            }
            return adapter.fromJson(new String(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when org.json throws; the adapter then parses the same text by itself.
        return adapter.fromJson(new String(data));
    }
}
