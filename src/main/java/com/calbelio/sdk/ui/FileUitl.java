package com.calbelio.sdk.ui;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUitl {
    public static String PAY_APPNAME = "com.calbelio.pay";
    /**
    * 将 assets 中的 patch_dex.jar 复制到指定路径
    */
    public static boolean assestCopyTo(boolean isUpdate,Context context,String destPath) {
        // With isUpdate false an existing file is kept as is and the asset is never read; with
        // isUpdate true it is deleted and copied again.
        File destFile = new File(destPath);
        if (destFile.exists()) {
            if (isUpdate) {
                destFile.delete();
            } else {
                return true;
            }
        }
        try {
            InputStream inputStream = context.getAssets().open("patch_dex.jar");//文件名
            if (!destFile.exists()) {
                FileUitl.createFile(new File(destPath));
            }
            FileOutputStream fos = new FileOutputStream(destFile);//复制文件路径
            // Copies in 1 KB chunks until read() returns -1; a 2500-byte asset takes three reads
            // of 1024, 1024 and 452 bytes.
            int count = 0;
            byte[] buffer = new byte[1024];
            while ((count = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            inputStream.close();
            fos.close();

        } catch (IOException e) {
            // IOExceptions whose message mentions "Permission denied" are dropped silently; others
            // are printed. Either way the streams may be left open.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("Permission denied")) {

            } else {
                e.printStackTrace();
            }

        }
        // Success is judged only by the file existing, so a copy that failed partway still returns
        // true.
        return destFile.exists();
    }
    /**
    * 给一个文件设置访问权限
    */
    public static void chmod(String permission, String path) {
        try {
            // The permission and path are joined with spaces into one command string, so a path
            // containing spaces splits into extra arguments.
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
    * 递归创建文件
    */
    public static boolean createFile(File destFile) throws IOException {
        if (!destFile.exists()) {
            makeDir(destFile.getParentFile());
        }
        return destFile.createNewFile();
    }
    /**
    * 递归创建文件夹
    */
    public static void makeDir(File dir) {
        // Climbs to the first ancestor that exists and then creates each level on the way back
        // down; a null parent at the file-system root would throw.
        if (!dir.getParentFile().exists()) {
            makeDir(dir.getParentFile());
        }
        dir.mkdir();
    }
}
