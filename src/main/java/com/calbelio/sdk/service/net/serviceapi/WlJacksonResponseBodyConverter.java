/*
 * Retrofit response converter that decrypts the raw body with EncryptInterceptor and parses the
 * resulting JSON into a BaseResponse subtype with a Gson TypeAdapter. When the data field is an
 * empty string or an empty array, it is removed before parsing, and code, msg and time are copied
 * back onto the result with data set to the empty string.
 */
package com.calbelio.sdk.service.net.serviceapi;

import com.google.gson.TypeAdapter;
import com.calbelio.sdk.bean.BaseResponse;
import com.calbelio.sdk.service.net.EncryptInterceptor;
import com.calbelio.sdk.util.MgLog;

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
    public T convert(ResponseBody value) throws IOException {
        EncryptInterceptor decryptInterceptor = new EncryptInterceptor();
        byte[] bytes = new byte[0];
        try {
            bytes = decryptInterceptor.decrypt(value.bytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        MgLog.msg("response :" + bytes.length + " bytes");
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(new String(bytes));
            // getString throws JSONException when data is missing, which skips the special case
            // and leads to the plain parse at the end.
            String _data = jsonObject.getString("data");

            // An empty "data" cannot be parsed into the target type, so parse the response without it
            if(_data.equals("") || _data.equals("[]")) {
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");
                String time = jsonObject.getString("time");
                jsonObject.remove("data");
                T ress = adapter.fromJson(jsonObject.toString());
                ress.code = code;
                ress.data = "";
                ress.time = time;
                ress.msg = msg;

                // The object is built by the adapter, so it is of the subtype T.
                return ress;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached both when data is non-empty and after a JSONException, parsing the decrypted
        // text as it is.
        return adapter.fromJson(new String(bytes));
    }
}
