package com.zenvavex.sdk.util;

import java.util.Random;

/**
 * 生成由小写字母和数字组成的随机字符串。
 */
public class RandomUnit {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    /**
     * 长度在 min 到 max 之间（含两端）。
     */
    public static String getRandomString(int min, int max) {
        return getRandomString(min + RANDOM.nextInt(max - min + 1));
    }

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
