package com.zenvavex.sdk.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Keys of the SDK and the DES used to keep saved passwords unreadable in the local database.
 */
public final class DesUtil {

    /**
     * Source of the DES key; UserManager passes toHex(keyValue) to encode.
     */
    public static byte[] keyValue = "YOUR_DES_KEY".getBytes();

    /**
     * AES key for all API traffic; SDKManagerPresenter.init hands it to AESUtil.setKey. It must be
     * 16, 24 or 32 bytes.
     */
    public static byte[] AES_KEY = "YOUR_AES_KEY_16B".getBytes();

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * DES (ECB/PKCS5Padding) of data under the first 8 bytes of key, as hex.
     */
    public static String encode(String key, String data) throws Exception {
        return toHex(des(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Reverses encode: the hex text back to the saved password.
     */
    public static String decode(String key, String data) throws Exception {
        byte[] bytes = new byte[data.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(des(Cipher.DECRYPT_MODE, key).doFinal(bytes), StandardCharsets.UTF_8);
    }

    private static Cipher des(int mode, String key) throws Exception {
        SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, secretKey);
        return cipher;
    }
}
