package com.zenvavex.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUitl {

    public static String PAY_APPNAME = "com.zenvavex.pay";

    /**
     * Copies the asset "patch_dex.jar" to destFilePath. An existing file is kept and true returned
     * unless copyAgain, in which case it is deleted and rewritten. The result is only whether the
     * file exists afterwards, so a copy cut short by an IOException can still return true.
     */
    public static boolean assestCopyTo( boolean copyAgain,Context context,String destFilePath) {
        File targetFile = new File(destFilePath);
        if(targetFile.exists()) {
            if(!copyAgain) {
                return  true;
            }
            targetFile.delete();
        }
        try {
            InputStream is = context.getAssets().open("patch_dex.jar");
            if(!targetFile.exists()) {
                createFile(new File(destFilePath));
            }
            FileOutputStream os = new FileOutputStream(targetFile);
            byte[] buf = new byte[1024];
            int len = -1;
            while((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }

            os.flush();
            is.close();
            os.close();
        } catch (IOException e) {
            // permission errors are expected and not logged
            if(null!=e&& !TextUtils.isEmpty(e.getMessage())&&e.getMessage().contains("Permission denied")) {

            }else {
                e.printStackTrace();
            }
        }
        return  targetFile.exists();
    }

    /**
     * Runs chmod as a separate process; exec does not wait for it and the exit status is never
     * read.
     */
    public static void chmod(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parent directories are created first; returns false if the file already existed.
     */
    public static boolean createFile(File destFile) throws IOException {
        if (!destFile.exists()) {
            makeDir(destFile.getParentFile());
        }
        return destFile.createNewFile();
    }

    /**
     * Recurses up to the first existing ancestor, then creates each missing level from the top
     * down.
     */
    public static void makeDir(File dir) {
        if(!dir.getParentFile().exists()) {
            makeDir(dir.getParentFile());
        }
        dir.mkdir();
    }

    public static boolean isAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
