/*
 * Builds one Retrofit client at most once per process and hands out the service interface it
 * creates. It uses an OkHttp client, a local ConverterFactory and the RxJava2 call adapter, so
 * calls return Observables.
 */
package com.zenvavex.sdk.service.net.serviceapi.dingding;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.zenvavex.sdk.util.Constants;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Lazily built holder for a single Retrofit service bound to Constants.LOG_BASE_URL as it is at the
 * first call.
 */
public class ServiceDingDingApi {


    /**
     * Set as a side effect of the constructor; getInstance returns this field, not the holder
     * object.
     */
    private static ServiceDingDing service;
    private static ServiceDingDingApi mServiceApi;

    private ServiceDingDingApi() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.LOG_BASE_URL)
                .addConverterFactory(ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(clientBuilder.build())
                .build();
        service = retrofit.create(ServiceDingDing.class);
    }

    /**
     * The null check runs twice, once outside and once inside the class lock, so only the first
     * caller builds the client. Every later call returns the cached service without locking.
     */
    public static ServiceDingDing getInstance() {
        if (mServiceApi == null) {
            synchronized (ServiceDingDingApi.class) {
                if (mServiceApi == null) {
                    mServiceApi = new ServiceDingDingApi();
                }
            }
        }
        return service;
    }
}
