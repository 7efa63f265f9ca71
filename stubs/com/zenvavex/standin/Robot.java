// Part of the stand-in backend (see StandInServer): the chat-robot webhook robot/send that
// LogUpload posts crash logs to (ServiceDingDingApi, base URL Constants.LOG_BASE_URL). Plain JSON.
package com.zenvavex.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * POST robot/send?access_token=T with {"msgtype":"text","text":{"content":...}} keeps the content
 * and answers {"errcode":0,"errmsg":"ok"}; without a token or a text it answers errcode 1.
 */
public class Robot {

    static final String PATH = "robot/send";

    private final Gson gson = new Gson();
    private final List<String> messages = new ArrayList<>();

    /** The text of every message received, oldest first. */
    public synchronized List<String> messages() {
        return new ArrayList<>(messages);
    }

    void send(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String content = null;
        try {
            JsonObject body = gson.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            content = body.getAsJsonObject("text").get("content").getAsString();
        } catch (RuntimeException e) {
            // an unreadable body is refused below
        }
        boolean ok = query != null && query.matches("(.*&)?access_token=[^&]+.*") && content != null;
        if (ok) {
            synchronized (this) {
                messages.add(content);
            }
        }
        byte[] answer = (ok ? "{\"errcode\":0,\"errmsg\":\"ok\"}" : "{\"errcode\":1,\"errmsg\":\"bad request\"}")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }
}
