/*
 * Creates one Retrofit implementation of Service and hands it out. The private constructor first
 * builds an OkHttpClient with the socket factory and trust manager from SSLSocketFactoryImp, the
 * platform's default hostname verifier and LoggingInterceptor. It then builds a Retrofit on
 * Constants.API_BASE_URL with ConverterFactory and the RxJava2 call adapter, which lets the
 * Service methods return Observable. getInstance runs the constructor once and returns the stored
 * proxy.
 */
package com.zenvavex.sdk.service.net.serviceapi;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.zenvavex.sdk.service.SSLSocketFactoryImp;
import com.zenvavex.sdk.util.Constants;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ServiceApi2 {
    private static final int TIME_INTERVAL_REQUEST = 1000;
    private static ServiceApi2 mServiceApi;
    /**
     * Set by the constructor as a side effect. getInstance returns this proxy, not the ServiceApi2
     * object.
     */
    private static Service service;

    private ServiceApi2() {

        SSLSocketFactoryImp wSSLSocketFactory = null;
        HostnameVerifier hostnameVerifier = null;

        // If any of the three caught exceptions occurs, the stack trace is printed and the factory
        // and verifier stay null.
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            wSSLSocketFactory = new SSLSocketFactoryImp(keyStore);
            hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        LoggingInterceptor interceptor = new LoggingInterceptor();
        OkHttpClient client = new OkHttpClient
                .Builder()
                .sslSocketFactory(wSSLSocketFactory.getSSLContext().getSocketFactory(), wSSLSocketFactory.getTrustManager())
                .hostnameVerifier(hostnameVerifier)
                .addInterceptor(interceptor)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.API_BASE_URL)
                .addConverterFactory(ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        service = retrofit.create(Service.class);
    }

    public static Service getInstance() {
        // Double-checked creation: the class lock is taken only while mServiceApi is still null,
        // so later calls return without locking.
        if (mServiceApi == null) {
            synchronized (ServiceApi2.class) {
                if (mServiceApi == null) {
                    mServiceApi = new ServiceApi2();
                }
            }
        }

        return service;
    }
}
