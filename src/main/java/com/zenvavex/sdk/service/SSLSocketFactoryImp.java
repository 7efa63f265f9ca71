package com.zenvavex.sdk.service;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS context for the API client. The key store handed in by ServiceApi2 is never loaded, so the
 * certificates are checked against the platform's default trust store.
 */
public class SSLSocketFactoryImp {

    private final SSLContext sslContext;
    private final X509TrustManager trustManager;

    public SSLSocketFactoryImp(KeyStore keyStore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // null 表示使用系统默认的信任证书
        factory.init((KeyStore) null);
        X509TrustManager x509 = null;
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                x509 = (X509TrustManager) tm;
                break;
            }
        }
        if (x509 == null) {
            throw new KeyStoreException("no X509TrustManager in the default trust store");
        }
        trustManager = x509;
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{trustManager}, null);
    }

    public SSLContext getSSLContext() {
        return sslContext;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }
}
