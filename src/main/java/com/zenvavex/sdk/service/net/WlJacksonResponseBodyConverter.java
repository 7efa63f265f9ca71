/*
 * Turns an encrypted Retrofit response into a BaseEntity: the body is decrypted, read with the
 * typed reader, then reshaped by what its data field holds. With list data, each map element is
 * read as its own entity. A paged object with total and data, an object with a code, and any other
 * non-empty object each take their own path. Other data is returned as read. The mapper and reader
 * are the ones the factory built for this response type.
 */
package com.zenvavex.sdk.service.net;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.zenvavex.sdk.entity.BaseEntity;
import com.zenvavex.sdk.util.MgLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class WlJacksonResponseBodyConverter<T extends BaseEntity> implements Converter<ResponseBody, T> {
    private final ObjectReader adapter;

    private final ObjectMapper mapper;

    WlJacksonResponseBodyConverter(ObjectReader adapter,ObjectMapper mapper) {
        this.adapter = adapter;
        this.mapper = mapper;
    }

    /**
     * Re-serializes the envelope's data to JSON and reads it with the typed reader, so the target
     * type's fields are filled from the inner object. Code, time, msg and data are then copied
     * from the envelope, which leaves data as the raw map rather than the value just read.
     */
    private T convertEntity(BaseEntity baseEntity) throws IOException {
        String writeValueAsString = mapper.writeValueAsString(baseEntity.data);
        BaseEntity baseEntity1 = adapter.readValue(writeValueAsString);
        baseEntity1.code = baseEntity.code;
        baseEntity1.time = baseEntity.time;
        baseEntity1.msg = baseEntity.msg;
        baseEntity1.data = baseEntity.data;
        return (T) baseEntity1;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try
        {
            byte[] bytes = value.bytes();
            EncryptInterceptor encryptInterceptor = new EncryptInterceptor();
                byte[] decrypt = encryptInterceptor.decrypt(bytes);
                MgLog.msg("response :"+new String(decrypt));
                BaseEntity returnResult = adapter.readValue(decrypt);
                if (returnResult.data =="") {
                    return (T) returnResult;
                }else if(returnResult.data instanceof ArrayList){
                    BaseEntity tBaseEntity = new BaseEntity();
                    tBaseEntity.code = returnResult.code;
                    tBaseEntity.msg = returnResult.msg;
                    tBaseEntity.time = returnResult.time;
                    ArrayList<BaseEntity> baseEntities2 = new ArrayList<>();
                    ArrayList<LinkedHashMap> data = (ArrayList<LinkedHashMap>) returnResult.data;
                    for (int i = 0; i < data.size(); i++) {
                        Object o = data.get(i);
                        if(o instanceof LinkedHashMap){
                            String writeValueAsString = mapper.writeValueAsString(o);
                            BaseEntity baseEntity1 = adapter.readValue(writeValueAsString);
                            baseEntities2.add(baseEntity1);
                        }
                    }
                    tBaseEntity.data = baseEntities2;
                    return (T) tBaseEntity;
                }else if(returnResult.data instanceof LinkedHashMap && ((LinkedHashMap) returnResult.data).size()>0){
                    LinkedHashMap data = (LinkedHashMap) returnResult.data;
                    BaseEntity baseEntity = new BaseEntity();
                    // Both total and data must be non-null for the paged path.
                    if(data.get("total")!=null&&data.get("data")!=null){
                        ArrayList<BaseEntity> baseEntities1 = new ArrayList<>();
                        ArrayList<LinkedHashMap> data1 = (ArrayList<LinkedHashMap>) data.get("data");
                        // A list under data hands the whole envelope to convertEntity, so total
                        // and offset are read from the inner object by the typed reader.
                        if(data.get("data") instanceof ArrayList){
                            return convertEntity(returnResult);
                        }
                        for (int i = 0; i < data1.size(); i++) {
                            Object o = data1.get(i);
                            if(o instanceof LinkedHashMap){
                                String writeValueAsString = mapper.writeValueAsString(o);
                                BaseEntity baseEntity1 = adapter.readValue(writeValueAsString);
                                baseEntities1.add(baseEntity1);
                            }
                        }
                        baseEntity.code = returnResult.code;
                        baseEntity.msg = returnResult.msg;
                        baseEntity.time = returnResult.time;
                        baseEntity.data = baseEntities1;
                        baseEntity.total = (Integer) data.get("total");
                        baseEntity.offset = (Integer) data.get("offset");
                        return (T) baseEntity;
                    }else if(data.get("code")!=null){
                        ArrayList<Object> objects = new ArrayList<>();
                        objects.add((String) data.get("code"));
                        baseEntity.code = returnResult.code;
                        baseEntity.msg = returnResult.msg;
                        baseEntity.time = returnResult.time;
                        baseEntity.data = objects;
                        return (T) baseEntity;
                    }else {
                        return convertEntity(returnResult);
                    }

                }else{
                    return (T) returnResult;
                }
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e);
        }finally
        {
            value.close();
        }
    }
}
