package com.g1677.sdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * 读取 assets 中名为 fileName 的文件内容（去掉首尾空白）；没有这个文件时返回 null。
     */
    public static String assetFileName(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            return os.toString("UTF-8").trim();
        } catch (IOException e) {
            return null;
        }
    }
}
