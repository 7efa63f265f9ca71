// Part of the stand-in backend (see StandInServer): the captcha image v2.Captcha/getCaptcha that
// CaptchaDialog loads with Glide. Plain JDK imaging.
package com.zenvavex.standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/** GET v2.Captcha/getCaptcha?random=T draws a new random 5-character code as a PNG and keeps it under the token T. */
public class Captcha {

    static final String PATH = "v2.Captcha/getCaptcha";
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new LinkedHashMap<>();

    /** The code drawn for each token asked for, oldest first. */
    public synchronized Map<String, String> codes() {
        return new LinkedHashMap<>(codes);
    }

    void get(HttpExchange ex) throws IOException {
        String token = "";
        String query = ex.getRequestURI().getQuery();
        for (String param : query == null ? new String[0] : query.split("&")) {
            if (param.startsWith("random=")) token = param.substring("random=".length());
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            code.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        synchronized (this) {
            codes.put(token, code.toString());
        }
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        g.drawString(code.toString(), 12, 32);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }
}
