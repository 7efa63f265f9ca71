/*
 * Sends POST requests to fixed paths under Constants.API_BASE_URL and hands the AES-decrypted
 * response text to an AyHttpListener. Each endpoint method starts a new thread that calls post, so
 * listener callbacks run on that worker thread, not on the caller's. For HTTPS, post first
 * installs a new process-wide default SSL socket factory, then sets the host verifier on the
 * connection.
 */
package com.jy.sdk.net;

import com.zenvavex.sdk.util.Constants;
import com.zenvavex.sdk.util.MgLog;
import com.zenvavex.sdk.util.AESUtil;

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

	// 使用系统默认的主机名校验
	public static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	};

	public static void post(String baseUrl, String content,
							AyHttpListener listener) {

		HttpURLConnection conn = null;

		try {
			URL url = new URL(baseUrl);
			MgLog.msg("baseUrl: " + baseUrl);
			MgLog.msg("params: " + content);
			// The protocol is upper-cased before the compare, so "https" and "HTTPS" both take
			// this branch.
			if (url.getProtocol().toUpperCase().equals("HTTPS")) {
				// This replaces the default socket factory for every later HttpsURLConnection in
				// the process, not only this one.
				trustAllHosts();
				HttpsURLConnection https = (HttpsURLConnection) url
						.openConnection();
				https.setHostnameVerifier(DO_NOT_VERIFY);
				conn = https;
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			// The writer uses the platform default charset, and no Content-Type header is set
			// before the body is written.
			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(conn.getOutputStream()));
			writer.write(content);
			writer.close();
			// Only 200 counts as success; any other code, including other 2xx codes, reports the
			// fixed "网络错误" text.
			if (conn.getResponseCode() == 200) {
				String ret = streamToString(conn.getInputStream());
				// If streamToString returned null, ret.getBytes throws a NullPointerException,
				// which the catch below turns into an onFail call.
				String result = new String(AESUtil.decrypt(ret.getBytes()));
				if (listener != null) {
					listener.onSucc(result);
				}
			} else if (listener != null) {
				listener.onFail("网络错误");
			}
		} catch (Exception e) {
			if (listener != null) {
				listener.onFail(e.getMessage());
			}
			e.printStackTrace();
		}
	}

	// 使用系统默认的证书校验
	public static void trustAllHosts() {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			// Passing null key and trust managers makes the provider use its default ones.
			context.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(context
					.getSocketFactory());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every call starts its own unpooled thread, so concurrent calls run in parallel and their
	 * callbacks can arrive in any order.
	 */
	public static void comlpexLogin(final String body, final AyHttpListener listener) {
		final String url = Constants.API_BASE_URL + "/v1.complex_login/index.html";
		new Thread(new Runnable() {

			@Override
			public void run() {
				CALBELIOHttpCliecnt.post(url, body, listener);
			}
		}).start();
		
	}
	
	public static void comlpexLoginOpenId(final String body, final AyHttpListener listener) {
		final String url = Constants.API_BASE_URL + "/v1.complex_login/getSpecialParam";
		new Thread(new Runnable() {

			@Override
			public void run() {
				CALBELIOHttpCliecnt.post(url, body, listener);
			}
		}).start();
		
	}
	
	public static void comlpexPay(final String body, final AyHttpListener listener) {
		final String url = Constants.API_BASE_URL + "/v1.complex_pay/index.html";
		new Thread(new Runnable() {

			@Override
			public void run() {
				CALBELIOHttpCliecnt.post(url, body, listener);
			}
		}).start();
		
	}
	
	public static void uploadRoleInfo(final String body,final AyHttpListener listener) {
		final String url = Constants.API_BASE_URL + "/v2.role/add";
		new Thread(new Runnable() {

			@Override
			public void run() {
				CALBELIOHttpCliecnt.post(url, body, listener);
			}
		}).start();
	}

	/**
	 * Reads to end of stream in 1024-byte chunks and decodes with the platform default charset; on
	 * any read error it returns null, and the stream is closed only on the success path.
	 */
	public static String streamToString(InputStream is) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			baos.close();
			is.close();
			byte[] byteArray = baos.toByteArray();
			return new String(byteArray);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Both methods are called from the thread that ran post, not from the UI thread.
	 */
	public static interface AyHttpListener {
		public void onSucc(String result);

		public void onFail(String error);
	}

}
