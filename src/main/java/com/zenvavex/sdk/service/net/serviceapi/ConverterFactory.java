package com.zenvavex.sdk.service.net.serviceapi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvavex.sdk.service.net.EncryptInterceptor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Request bodies go out as Gson JSON, signed and encrypted by EncryptInterceptor; responses are
 * decrypted and mapped by WlJacksonResponseBodyConverter.
 */
public class ConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    private ConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ConverterFactory create() {
        return new ConverterFactory(new Gson());
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                byte[] encrypt = new byte[0];
                try {
                    encrypt = new EncryptInterceptor().encrypt(gson.toJson(value, type));
                } catch (Exception e) {
                    // 与 WlJacksonRequestBodyConverter 一致：加密失败时发送空请求体
                    e.printStackTrace();
                }
                return RequestBody.create(MEDIA_TYPE, encrypt);
            }
        };
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new WlJacksonResponseBodyConverter(gson.getAdapter(TypeToken.get(type)));
    }
}
