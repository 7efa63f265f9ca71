package com.zenvavex.sdk;

/**
 * 把未捕获的异常交给 CrashHandler（LogUpload 在那里上传日志并退出进程）。
 */
public class NeverCrash {

    private static CrashHandler mCrashHandler;

    public static void init(CrashHandler crashHandler) {
        mCrashHandler = crashHandler;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                mCrashHandler.uncaughtException(t, e);
            }
        });
    }

    public interface CrashHandler {
        void uncaughtException(Thread t, Throwable e);
    }
}
