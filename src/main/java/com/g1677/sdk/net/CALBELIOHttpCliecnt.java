/*
 * Sends POST requests to endpoints under Constants.API_BASE_URL and hands the AES-decrypted
 * response body to an AyHttpListener. Each endpoint method builds its URL and starts a new thread
 * that runs post(), so listener callbacks arrive on that background thread and never on the
 * caller's thread. post() writes the parameters as the raw body, reads the reply through
 * streamToString(), decrypts it with AESUtil, and counts only status 200 as success.
 * trustAllHosts() replaces the process-wide default SSL socket factory, which affects every
 * HttpsURLConnection opened afterwards.
 */
package com.g1677.sdk.net;

import com.zenvavex.sdk.util.AESUtil;
import com.zenvavex.sdk.util.Constants;
import com.zenvavex.sdk.util.MgLog;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class CALBELIOHttpCliecnt {

    private static final HostnameVerifier PLATFORM_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Returns exactly what the platform's default hostname verifier returns for the same host and
     * session.
     */
    public static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return PLATFORM_HOSTNAME_VERIFIER.verify(hostname, session);
        }
    };

    /**
     *
     * @param params 	传入参数
     */
    public static void comlpexLogin(final String params, final  AyHttpListener listener){
        final String baseUrl = Constants.API_BASE_URL + "/v1.complex_login/index.html";
        // A fresh thread is started for each request, so several requests can run at once and
        // finish in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(baseUrl, params, listener);
            }
        }).start();
    }
    /**
     *
     * @param params 	传入参数
     */
    public static void comlpexLoginOpenId(final String params, final  AyHttpListener listener){
        final String baseUrl = Constants.API_BASE_URL + "/v1.complex_login/getSpecialParam";
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(baseUrl, params, listener);
            }
        }).start();
    }

    /**
     * 游戏内支付接口
     *
     * @param params 	传入参数
     */
    public static void comlpexPay(final String params, final AyHttpListener listener){
        final String baseUrl = Constants.API_BASE_URL + "/v1.complex_pay/index.html";
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(baseUrl, params, listener);
            }
        }).start();
    }

    /**业务逻辑处理统一出口
     *
     * @param targetUrl 	接口地址
     * @param urlParameters 接口参数
     * @param listener 	网络回调
     */
    public  static void post(String targetUrl, String urlParameters, AyHttpListener listener) {

        HttpURLConnection connection = null;
        try {

            URL url = new URL(targetUrl);
            MgLog.msg("baseUrl: " + targetUrl);
            MgLog.msg("params: " + urlParameters);
            // Both branches lead to the same HttpURLConnection handling below; the HTTPS cast adds
            // no extra configuration.
            if(url.getProtocol().toUpperCase().equals("HTTPS")){
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                connection = https;
            }else{
                connection = (HttpURLConnection) url.openConnection();
            }

            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);

            // The parameters are written verbatim as the body in the platform default charset; no
            // URL encoding is applied here.
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
            out.write(urlParameters);
            out.close();

            int responseCode = connection.getResponseCode();
            String result = "";
            // Any other status, including other 2xx codes, is reported with the fixed
            // network-error message.
            if (responseCode == 200) {
                result = streamToString(connection.getInputStream());

                // The body is treated as AES ciphertext text; if streamToString returned null,
                // getBytes throws and the catch below reports it.
                String f = new String(AESUtil.decrypt(result.getBytes()));
                if (listener != null){
                    listener.onSucc(f);
                }
            }else{
                if (listener != null) listener.onFail("网络错误");
            }
        } catch (Exception e) {
            // Also reached when the listener's onSucc throws, so a listener can get onSucc and
            // then onFail; the message passed may be null.
            if (listener != null) listener.onFail(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Copies the stream in 1024-byte chunks, decodes it with the default charset, and returns null
     * on any read error.
     */
    public static String streamToString(InputStream is) {
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int len;
            while ((len = is.read(bytes)) != -1) {
                baos.write(bytes, 0, len);
            }
            baos.close();
            is.close();
            return new String(baos.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }

    public static void trustAllHosts() {
        try {
            // With null key and trust managers the context falls back to the platform defaults;
            // its factory then becomes the default for all later HttpsURLConnections.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection
                    .setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface  AyHttpListener{
        void onSucc(String res);
        void onFail(String res);
    }

    public static void uploadRoleInfo(final String params, final AyHttpListener listener) {
        final String baseUrl = Constants.API_BASE_URL + "/v2.role/add";
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(baseUrl, params, listener);
            }
        }).start();
    }
}
