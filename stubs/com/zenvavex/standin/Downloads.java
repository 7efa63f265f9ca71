// Part of the stand-in backend (see StandInServer): the download host that an update package's URL
// points at (DownloadControl fetches it with filedownloader). Plain GET of a file, no encryption.
package com.zenvavex.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * GET download/NAME answers the bytes of package NAME, which are computed from the name, so any
 * name is a package of SIZE bytes. A Range header is ignored: the whole file is answered.
 */
public class Downloads {

    static final String PATH = "download/";
    /** Large enough for the downloader to report progress before it completes. */
    static final int SIZE = 512 * 1024;

    private final StandInServer server;

    Downloads(StandInServer server) {
        this.server = server;
    }

    /** The URL of package name on this server. */
    public String url(String name) {
        return server.baseUrl() + "/" + PATH + name;
    }

    /** The bytes GET download/name answers. */
    public byte[] file(String name) {
        byte[] seed = name.getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[SIZE];
        for (int i = 0; i < SIZE; i++) {
            body[i] = (byte) (seed[i % seed.length] + i / seed.length);
        }
        return body;
    }

    void get(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().replaceFirst("^/+" + PATH, "");
        if (name.isEmpty() || name.contains("/")) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] body = file(name);
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
