package com.zenvavex.sdk.util;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AESUtil {

    private static byte[] IV = null;

    private static int KEYSIZE = 128;

    public static byte[] KEY = "YOUR_AES_KEY_16B".getBytes();

    private static final String ALGORITHM = "AES";
    private static String MODE = "ECB/PKCS5Padding";
    private static boolean base64Enable = true;

    private static byte[] cutPadding(byte[] data) {
        String str = new String(data);
        int len = str.indexOf("\u0000");
        if (len != -1) {
            byte[] pad = new byte[len];
            System.arraycopy(data, 0, pad, 0, pad.length);
            return pad;
        }
        return data;
    }

    public static byte[] decrypt(byte[] cipher) throws Exception {
        return decrypt(cipher, KEY, IV, base64Enable);
    }

    public static byte[] decrypt(byte[] cipher, byte[] key, byte[] iv, boolean base64Enable) throws Exception {
        Key skeySpec = new SecretKeySpec(key, ALGORITHM);

        Cipher cip = Cipher.getInstance(ALGORITHM + "/" + MODE);
        if (iv != null)
            cip.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
        else
            cip.init(Cipher.DECRYPT_MODE, skeySpec);

        byte[] data = cip.doFinal(base64Enable ? Base64.decode(cipher, Base64.NO_WRAP) : cipher);
        return MODE.contains("NoPadding") ? cutPadding(data) : data;
    }

    public static byte[] decryptRNG(byte[] cipher) throws Exception {
        return decryptRNG(cipher, KEYSIZE, KEY, IV, base64Enable);
    }

    public static byte[] decryptRNG(byte[] cipher, int keySize, byte[] key, byte[] iv, boolean base64Enable) throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGORITHM);
        keyGenerator.init(keySize, new SecureRandom(key));
        byte[] bytes = keyGenerator.generateKey().getEncoded();
        Key skeySpec = new SecretKeySpec(bytes, ALGORITHM);

        Cipher cip = Cipher.getInstance(ALGORITHM + "/" + MODE);
        if (iv != null)
            cip.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
        else
            cip.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] data = cip.doFinal(base64Enable ? Base64.decode(cipher, Base64.NO_WRAP) : cipher);
        return MODE.contains("NoPadding") ? cutPadding(data) : data;
    }

    public static byte[] encrypt(byte[] clear) throws Exception {
        return encrypt(clear, KEY, IV, base64Enable);
    }

    public static byte[] encrypt(byte[] clear, byte[] key, byte[] iv, boolean base64Enable) throws Exception {
        Key skeySpec = new SecretKeySpec(key, ALGORITHM);

        Cipher cip = Cipher.getInstance(ALGORITHM + "/" + MODE);
        if (iv != null)
            cip.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
        else
            cip.init(Cipher.ENCRYPT_MODE, skeySpec);

        byte[] data = cip.doFinal(MODE.contains("NoPadding") ? fixNoPadding(cip, clear) : clear);
        return base64Enable ? Base64.encode(data, Base64.NO_WRAP) : data;
    }

    public static byte[] encryptRNG(byte[] clear) throws Exception {
        return encryptRNG(clear, KEYSIZE, KEY, IV, base64Enable);
    }

    public static byte[] encryptRNG(byte[] clear, int keySize, byte[] key, byte[] iv, boolean base64Enable) throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGORITHM);
        keyGenerator.init(keySize, new SecureRandom(key));
        byte[] bytes = keyGenerator.generateKey().getEncoded();
        Key skeySpec = new SecretKeySpec(bytes, ALGORITHM);

        Cipher cip = Cipher.getInstance(ALGORITHM + "/" + MODE);
        if (iv != null)
            cip.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
        else
            cip.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] data = cip.doFinal(MODE.contains("NoPadding") ? fixNoPadding(cip, clear) : clear);
        return URLEncoder.encode(new String(base64Enable ? Base64.encode(data, Base64.NO_WRAP) : data), "utf-8").getBytes();
    }

    private static byte[] fixNoPadding(Cipher cip, byte[] clear) {
        byte[] fix = null;
        int blockSize = cip.getBlockSize();
        int dataSize = clear.length;
        if (dataSize % blockSize != 0)
            dataSize += blockSize - dataSize % blockSize;
        fix = new byte[dataSize];
        System.arraycopy(clear, 0, fix, 0, clear.length);
        return fix;
    }

    public static void setBase64Enable(boolean base64Enable) {
        AESUtil.base64Enable = base64Enable;
    }

    public static void setIV(byte[] iv) {
        AESUtil.IV = iv;
    }

    public static void setKey(byte[] key) {
        AESUtil.KEY = key;
    }

    public static void setKeySize(int keySize) {
        AESUtil.KEYSIZE = keySize;
    }

    public static void setMode(String mode) {
        AESUtil.MODE = mode;
    }

}
