/*
 * Plugs Jackson into Retrofit so that request bodies are encrypted and response bodies decrypted.
 * For each declared body type it builds a typed ObjectWriter or ObjectReader from one shared
 * ObjectMapper and wraps it in the matching converter.
 */
package com.zenvavex.sdk.service.net;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class WlJacksonConvertFactory extends Converter.Factory{
    private final ObjectMapper mapper;

    /**
     * Private, so instances come only from create; a null mapper fails here rather than at the
     * first conversion.
     */
    private WlJacksonConvertFactory(ObjectMapper mapper) {
        if (mapper == null) throw new NullPointerException("mapper == null");
        this.mapper = mapper;
    }


    public static WlJacksonConvertFactory create(){
        return create(new ObjectMapper());
    }

    public static WlJacksonConvertFactory create(ObjectMapper mapper) {
        return new WlJacksonConvertFactory(mapper);
    }


    /**
     * Resolves the Retrofit type to a Jackson JavaType so generic parameters survive, for example
     * List<Foo> rather than a raw List.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        JavaType javaType = mapper.getTypeFactory().constructType(type);
        ObjectWriter adapter = mapper.writerWithType(javaType);
        return new WlJacksonRequestBodyConverter(adapter);
    }

    /**
     * The mapper is passed along as well, because the response converter re-serializes nested data
     * before reading it with the typed reader.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        JavaType javaType = mapper.getTypeFactory().constructType(type);
        ObjectReader adapter = mapper.reader(javaType);
        return new WlJacksonResponseBodyConverter(adapter,mapper);
    }

}
