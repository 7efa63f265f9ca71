/*
 * Lazily builds the single Retrofit-backed Service used for the API calls. The private constructor
 * assembles an OkHttp client with a custom SSL socket factory and trust manager, a hostname
 * verifier and the logging interceptor. It then builds a Retrofit instance with the API base URL,
 * the package's converter factory and the RxJava 2 call adapter, and stores the created proxy in a
 * static field. getInstance returns that proxy, not the ServiceApi2 object.
 */
package com.calbelio.sdk.service.net.serviceapi;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.calbelio.sdk.service.SSLSocketFactoryImp;
import com.calbelio.sdk.util.Constants;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ServiceApi2 {
    private static ServiceApi2 mServiceApi;
    private static final int TIME_INTERVAL_REQUEST = 1000;
    private static Service service;

    private ServiceApi2() {
        SSLSocketFactoryImp sslSocketFactoryImp = null;
        HostnameVerifier hostnameVerifier = null;
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            sslSocketFactoryImp = new SSLSocketFactoryImp(keyStore);
            hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            };
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        LoggingInterceptor logging = new LoggingInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactoryImp.getSSLContext().getSocketFactory(), sslSocketFactoryImp.getTrustManager())
                .hostnameVerifier(hostnameVerifier)
                .addInterceptor(logging)
                .build();

        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(Constants.API_BASE_URL)//设置服务器路径
                .addConverterFactory(ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//添加rx适配器
                .client(okHttpClient)
                .build();

        service = retrofit.create(Service.class);
    }

    public static Service getInstance() {
        // The second null check inside the lock stops a thread that waited on the lock from
        // building a second client after another thread has already built one.
        if(mServiceApi == null) {
            synchronized (ServiceApi2.class) {
                if(mServiceApi == null) {
                    mServiceApi = new ServiceApi2();
                }
            }
        }
        return service;
    }
}
