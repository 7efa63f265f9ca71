/*
 * Turns uncaught exceptions into an error report that is posted through ServiceDingDingApi, after
 * which the process exits. init registers the handler with NeverCrash, and the handler flattens
 * the throwable into text. The context overload of uploadLog then adds device model, OS release,
 * channel, app name and time, and wraps the text in a ReqErrorLog. The second overload sends it on
 * the io scheduler and calls System.exit(0) from either result callback.
 */
package com.zenvavex.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.g1677.sdk.utils.MLog;
import com.zenvavex.sdk.bean.LogResponse;
import com.zenvavex.sdk.service.net.req.LogContent;
import com.zenvavex.sdk.service.net.req.ReqErrorLog;
import com.zenvavex.sdk.service.net.serviceapi.dingding.DingDingObserver;
import com.zenvavex.sdk.service.net.serviceapi.dingding.ServiceDingDingApi;
import com.zenvavex.sdk.util.Constants;
import com.zenvavex.sdk.util.DateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class LogUpload {

    private static LogUpload mInstance;

    private LogUpload() {
    }

    /**
     * Resolves the app label from its resource id. On failure it returns null, which the
     * StringBuilder appends as "null" in the report.
     */
    private String getAppName(Context context) {

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static LogUpload getInstance() {
        if (null == mInstance) {
            synchronized (LogUpload.class) {
                if (mInstance == null) {
                    mInstance = new LogUpload();
                }

            }
        }
        return mInstance;
    }


    private void uploadLog(Context context, String log) {
        String channel = null;
        try {
            Properties properties = new Properties();
            InputStream inputStream = context.getAssets().open("game1677sdk_config.properties");
            properties.load(inputStream);
            // Channel is "sdk1677" both when the key is absent and when the asset cannot be read.
            channel = properties.getProperty("channel", "sdk1677");
            // LOG_BASE_URL is only filled while empty, so a value already set is never replaced by
            // the property.
            if (Constants.LOG_BASE_URL.isEmpty()) Constants.LOG_BASE_URL = properties.getProperty("log_base_url", "");
        } catch (IOException e) {
            e.printStackTrace();
            MLog.msg(3, "NOT FOUND Plugin setting");

            channel = "sdk1677";
        }

        String message = new StringBuilder()
                .append("手机型号:")
                .append(Build.MODEL)
                .append("\n")
                .append("系统版本:")
                .append(Build.VERSION.RELEASE)
                .append("\n")
                .append("渠道名:")
                .append(channel)
                .append("\n")
                .append("游戏名:")
                .append(getAppName(context))
                .append("\n")
                .append("时间:")
                .append(DateUtil.getDateToString(System.currentTimeMillis()))
                .append("\n").append("错误日志:").append(log).toString();

        ReqErrorLog errorlog = new ReqErrorLog();
        LogContent logContent = new LogContent();
        logContent.content = message;

        errorlog.text = logContent;

        uploadLog(errorlog, "YOUR_DINGDING_ACCESS_TOKEN");

    }


    private void uploadLog(ReqErrorLog errorlog, String key) {
        // Both callbacks end the process, so the app terminates whether or not the report was
        // accepted. Because the result is observed on the main thread, the exit runs there.
        ServiceDingDingApi.getInstance().log(key, errorlog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DingDingObserver<LogResponse>() {
                    @Override
                    public void onSuccess(LogResponse response) {
                        System.exit(0);
                    }

                    @Override
                    public void onFail(String msg) {
                        System.exit(0);
                    }
                });
    }


    public void init(final Context context) {
        NeverCrash.init(new NeverCrash.CrashHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("奔溃日志", t.toString() + "  Throwable: " + e.toString());
                StringBuilder stringBuilder = new StringBuilder(e.toString());
                // Puts each stack frame on its own line after the exception's toString. Only this
                // throwable's own frames are included, not those of its causes.
                for (int i = 0; i < e.getStackTrace().length; i++) {
                    stringBuilder.append("\n").append(e.getStackTrace()[i]);
                }

                // Uses the context captured by init, read at crash time for the properties asset
                // and the app label.
                uploadLog(context, stringBuilder.toString());
            }
        });


    }


}
