/*
 * Reports game analytics events (registration, user id and purchases) through the ByteDance AppLog
 * library, but only when the asset flag isOpen reads "true". init must run first, because it sets
 * that flag. Until then, register, setUserId, pay and setPayType return without doing anything.
 * init builds the AppLog config from the jl_appId property and from the channel that DeviceManager
 * reads out of the APK.
 */
package com.zenvavex.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.g1677.sdk.listener.PayParam;
import com.g1677.sdk.utils.FileUtil;
import com.g1677.sdk.utils.MLog;
import com.zenvavex.sdk.util.MgLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppLogManager {
    private static final String TAG = "AppLogManager";
    private static AppLogManager instance;
    private boolean isOpen = false;
    /**
     * Stays empty until setPayType runs after init, and pay sends it as the payment type.
     */
    private String payType="";

    private AppLogManager() {
    }

    /**
     * Returns "" when the properties asset cannot be read or has no jl_appId, and AppLog is then
     * initialised with that empty id.
     */
    private String getAppId(Context context) {
        String appId = "";
        try {
            Properties p = new Properties();
            InputStream inputStream = context.getAssets().open("game1677sdk_config.properties");
            p.load(inputStream);
            appId = p.getProperty("jl_appId", "");
        } catch (IOException e) {
            e.printStackTrace();
            MLog.msg(3, "not appId");
        }
        return appId;
    }

    public synchronized static AppLogManager getInstance() {
        MgLog.msg("实例化");
        // Only logs when called off the main thread; the singleton is still created and returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MgLog.msg("实例化失败,未在主线程调用");
        }
        if (null == instance) {
            instance = new AppLogManager();
        }
        return instance;
    }


    public void init(Activity context) {
        isOpen = TextUtils.equals(FileUtil.assetFileName(context, "isOpen"), "true");
        if (!isOpen) return;
        String channel = DeviceManager.getInstance(context).getChannel(context);
        // An APK without a gamechannel entry yields "", so the channel falls back to "100".
        if (TextUtils.isEmpty(channel)) {
            channel = "100";
        }
        InitConfig config = new InitConfig(getAppId(context), channel);
        config.setUriConfig(0);
        config.setImeiEnable(false);
        config.setAutoTrackEnabled(true);
        config.setLogEnable(false);
        config.setEnablePlay(true);
        config.setMacEnable(false);
        AppLog.setEncryptAndCompress(true);
        AppLog.init(context, config, context);

    }

    public void register() {
        if (!isOpen) return;
        GameReportHelper.onEventRegister("一键用户名注册", true);
    }

    public void setUserId(String userId) {
        if (!isOpen) return;
        AppLog.setUserUniqueID(userId);
    }

    public void pay(PayParam paramBean, boolean isSuccess) {
        if (!isOpen) return;
        try {
            int price = 0;
            // The cast truncates toward zero, so money "12.9" reports 12. A null or non-numeric
            // money throws here, and the catch reports the purchase with amount 0 instead.
            price = (int) Double.parseDouble(paramBean.money);
            GameReportHelper.onEventPurchase("充值", paramBean.productName, "", 1, payType, "¥", isSuccess, !TextUtils.isEmpty(paramBean.money) ? price : 0);
        } catch (Exception e) {
            e.printStackTrace();
            GameReportHelper.onEventPurchase("充值", paramBean.productName, "", 1, payType, "¥", isSuccess, 0);
        }
    }

    public void setPayType(String payType){
        if (!isOpen) return;
        this.payType = payType;
    }


}
