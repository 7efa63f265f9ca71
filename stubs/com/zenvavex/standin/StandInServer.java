// Stands in for the game's sign-in and billing backend that the SDK's Retrofit Service
// (com.zenvavex.sdk.service.net.serviceapi.Service) talks to. Plain JDK + Gson, no Android classes,
// so tests and the README can start it on loopback.
package com.zenvavex.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenvavex.sdk.util.DesUtil;
import com.zenvavex.sdk.util.MD5Util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wire format, as EncryptInterceptor and ConverterFactory build and read it: every call is a POST
 * whose body is Base64(AES/ECB/PKCS5Padding(JSON of a sorted map of string values plus "sign")),
 * where sign = md5(lowercase(concat(key + "=" + value) + appKey)). The answer is
 * {code, msg, time, data} encrypted the same way; code 1 is success, a refusal is code 0 with a
 * message. Every request is recorded with its decoded fields.
 */
public class StandInServer {

    /** GAME1677_APPKEY of the example manifest. */
    public static final String EXAMPLE_APP_KEY = "example-app-key";

    /** One request as received: its endpoint (path without the leading "/") and decoded fields, sign included. */
    public static final class Request {
        public final String endpoint;
        public final Map<String, String> fields;

        Request(String endpoint, Map<String, String> fields) {
            this.endpoint = endpoint;
            this.fields = Collections.unmodifiableMap(fields);
        }

        @Override
        public String toString() {
            return endpoint + " " + fields;
        }
    }

    /** Computes the data of an answer from the request fields, or refuses the request. */
    interface Endpoint {
        Object handle(Map<String, String> fields) throws Refusal;
    }

    /** A refused request, answered with code 0 and this message. */
    static final class Refusal extends Exception {
        Refusal(String msg) {
            super(msg);
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final String appKey;
    private final byte[] aesKey = DesUtil.AES_KEY.clone();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final Accounts accounts = new Accounts();
    private final Billing billing;
    private final Downloads downloads = new Downloads(this);
    private final Robot robot = new Robot();
    private final Captcha captcha = new Captcha();
    private String noticeTitle;
    private String noticeContent;
    private long noticeTime;
    private HttpServer http;

    public StandInServer() {
        this(EXAMPLE_APP_KEY);
    }

    public StandInServer(String appKey) {
        this.appKey = appKey;
        routes.put("v1.startup/index.html", f -> "");
        routes.put("v1.game_notify/index.html", f -> notice());
        accounts.register(routes);
        Menu menu = new Menu(accounts);
        menu.register(routes);
        billing = new Billing(this, accounts, menu);
        billing.register(routes);
    }

    /** Binds 127.0.0.1:port (0 = a free port) and returns the port in use. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::exchange);
        http.createContext("/" + Billing.H5_PATH, billing::h5);
        http.createContext("/" + Downloads.PATH, downloads::get);
        http.createContext("/" + Robot.PATH, robot::send);
        http.createContext("/" + Captcha.PATH, captcha::get);
        http.start();
        return port();
    }

    public synchronized int port() {
        return http.getAddress().getPort();
    }

    /** The value for Constants.API_BASE_URL / the asset key api_base_url: no trailing slash, as the SDK adds "/v1…" to it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The notice v1.game_notify/index.html answers; a null title or content means no notice. */
    public synchronized void setNotice(String title, String content) {
        noticeTitle = title;
        noticeContent = content;
        noticeTime = System.currentTimeMillis() / 1000;
    }

    /** Every request so far, oldest first. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The last SMS code the server "sent", or null. */
    public synchronized String lastSmsCode() {
        return accounts.lastSmsCode;
    }

    /** The code waiting for this phone, or null once it was used. */
    public synchronized String smsCode(String phone) {
        return accounts.smsCodes.get(phone);
    }

    /** The stored account, or null. */
    public synchronized Accounts.Account account(String username) {
        return accounts.byName.get(username);
    }

    /** Roles, orders and coin balances, with the calls that mark an order paid or credit coin. */
    public Billing billing() {
        return billing;
    }

    /** The update packages this server hands out by URL. */
    public Downloads downloads() {
        return downloads;
    }

    /** The crash-log robot (Constants.LOG_BASE_URL points here). */
    public Robot robot() {
        return robot;
    }

    /** The captcha codes drawn so far, by the token they were asked for. */
    public Captcha captcha() {
        return captcha;
    }

    /** Whether an unverified account is asked for its real name at login and pay (isLoginPopup/isPayPopup 2); default true. */
    public synchronized void setRealNameRequired(boolean required) {
        accounts.realNameRequired = required;
    }

    /** Whether an account without a phone is sent to bind one after login (userinfo is_mobile 2); default false. */
    public synchronized void setBindPhoneRequired(boolean required) {
        accounts.bindPhoneRequired = required;
    }

    private Object notice() {
        Map<String, Object> data = new LinkedHashMap<>();
        if (noticeTitle != null && noticeContent != null) {
            data.put("title", noticeTitle);
            data.put("content", noticeContent);
            data.put("createTime", noticeTime);
        }
        return data;
    }

    private void exchange(HttpExchange ex) throws IOException {
        String endpoint = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] answer;
        synchronized (this) {
            answer = answer(endpoint, body);
        }
        if (answer == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    /** Records the request and returns the encrypted answer, or null for an unknown endpoint. */
    private byte[] answer(String endpoint, byte[] body) {
        Map<String, Object> reply = new LinkedHashMap<>();
        TreeMap<String, String> fields = null;
        try {
            fields = gson.fromJson(new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(body)), StandardCharsets.UTF_8),
                    new TypeToken<TreeMap<String, String>>() {}.getType());
        } catch (Exception e) {
            // an undecodable body is recorded with no fields and refused below
        }
        requests.add(new Request(endpoint, fields == null ? new TreeMap<>() : fields));
        Endpoint handler = routes.get(endpoint);
        if (handler == null) {
            return null;
        }
        try {
            checkSign(fields);
            Object data = handler.handle(fields);
            reply.put("code", 1);
            reply.put("msg", "请求成功");
            reply.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            reply.put("data", data);
        } catch (Refusal r) {
            reply.put("code", 0);
            reply.put("msg", r.getMessage());
            reply.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            reply.put("data", "");
        }
        try {
            return Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, gson.toJson(reply).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void checkSign(TreeMap<String, String> fields) throws Refusal {
        if (fields == null) {
            throw new Refusal("请求数据无法解析");
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (!"sign".equals(e.getKey())) {
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        sb.append(appKey);
        if (!MD5Util.MD5(sb.toString().toLowerCase()).equals(fields.get("sign"))) {
            throw new Refusal("签名错误");
        }
    }

    private byte[] aes(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"));
        return cipher.doFinal(data);
    }

    /** Usage: StandInServer [port, default 8080] [appKey, default example-app-key] */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 1 ? args[1] : EXAMPLE_APP_KEY);
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in backend on " + server.baseUrl());
    }
}
