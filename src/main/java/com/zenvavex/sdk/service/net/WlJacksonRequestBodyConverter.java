/*
 * Serializes a request object to JSON with the typed writer, hands the bytes to EncryptInterceptor
 * for signing and encryption, and sends the result as the body.
 */
package com.zenvavex.sdk.service.net;

import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class WlJacksonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final ObjectWriter adapter;

    WlJacksonRequestBodyConverter(ObjectWriter adapter) {
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T object) throws IOException {
        byte[] bytes = adapter.writeValueAsBytes(object);
        byte[] encrypt = new byte[0];
        EncryptInterceptor encryptInterceptor = new EncryptInterceptor();
        try {
            encrypt = encryptInterceptor.encrypt(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RequestBody.create(MEDIA_TYPE, encrypt);
    }
}
