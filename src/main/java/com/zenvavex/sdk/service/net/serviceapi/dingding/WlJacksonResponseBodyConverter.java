/*
 * Converts a response body into T, with one special case. When the JSON "data" field is an empty
 * string or an empty array, it builds a BaseResponse from code, msg and time, with data set to an
 * empty string. Any other body, including one missing these keys, is parsed by the Gson
 * TypeAdapter.
 */
package com.zenvavex.sdk.service.net.serviceapi.dingding;

import com.google.gson.TypeAdapter;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.util.MgLog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * gson 响应体转换器
 */
public class WlJacksonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private TypeAdapter<T> adapter;

    WlJacksonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }


    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // 响应体只能读取一次
        String response = new String(responseBody.bytes());
        MgLog.msg("response :"+response);
        try {
            // Example: {"code":0,"msg":"ok","time":"t","data":[]} gives "[]" from getString, so a
            // BaseResponse with code 0 is returned. With "data":{"a":1} the adapter parses the
            // whole body instead.
            JSONObject jsonObject = new JSONObject(response);
            String data = jsonObject.getString("data");
            if (data.equals("") || data.equals("[]")){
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
        } catch (JSONException e) {
            e.printStackTrace();
            return adapter.fromJson(response);
        }
        return  adapter.fromJson(response);
    }
}
