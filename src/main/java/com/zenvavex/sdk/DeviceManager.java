/*
 * Resolves the game's ids from manifest meta-data and a channel number from the APK's entry names,
 * and publishes them in public static fields. The first getInstance call builds the singleton and
 * fills those fields once. Later calls reuse it and ignore their context. getChannel can also be
 * called on its own and rescans the APK on each call.
 */
package com.zenvavex.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenvavex.sdk.util.MgLog;
import com.zenvavex.sdk.util.Util;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DeviceManager {
    private static final String KEY = "wl";
    private static final String KEY_ISAUTO = "wl_isAuto_login";
    private static final String KEY_TOKEN = "wl_token";
    private static final String KEY_USERNAME = "wl_username";
    private static DeviceManager mManager;

    private DeviceManager(Context context) {
        init(context);
    }


    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the inner check
     * stops two threads from both constructing it.
     */
    public static DeviceManager getInstance(Context context) {
        if (null == mManager) {
            synchronized (DeviceManager.class) {
                if (null == mManager) {
                    mManager = new DeviceManager(context);
                }
            }
        }
        return mManager;
    }

    private void init(Context context) {

        getGameAndAppId(context);

    }

    /**
     * Starts at 100 and is replaced only when a channel or GAME1677_AGENT value parses as an int.
     */
    public static int agentid = 100;
    public static String appid;
    public static String appKey;
    public static String gameid;
    public static String imeil;


    private void getGameAndAppId(Context context) {
        PackageManager pm = context.getPackageManager();

        //获取IMEI码
        imeil = getImei(context);

        //渠道
        String channel = "";

        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle data = info.metaData;

            // Without meta-data the method stops here, leaving appid, gameid and appKey null and
            // agentid at its current value.
            if (data == null) return;

            // Bundle.getInt returns 0 for a missing key, so an absent id becomes "0" rather than
            // null.
            appid = data.getInt("GAME1677_APPID") + "";

            gameid = data.getInt("GAME1677_GAMEID") + "";

            String agentid1 = String.valueOf(data.getInt("GAME1677_AGENT"));
            appKey = data.getString("GAME1677_APPKEY");
            channel = getChannel(context);
            MgLog.msg("channel = " + channel);
            try {
                // The APK channel takes priority over meta-data. With channel "" and no
                // GAME1677_AGENT key, agentid1 is "0", so agentid becomes 0. A non-numeric channel
                // throws, and agentid keeps its previous value without the meta-data value being
                // tried.
                if (channel != null && !"".equals(channel)) {
                    agentid = Integer.parseInt(channel);
                    MgLog.msg("不为空");
                } else if (!TextUtils.isEmpty(agentid1)) {
                    agentid = Integer.parseInt(agentid1);
                }
                MgLog.msg("agentid =" + agentid);
            } catch (NumberFormatException e) {

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {

            // On an exception the previous static imeil is returned, which is null on the first
            // call.
            imeil = Util.getUniquePsuedoID();
        } catch (Exception e) {
        }
        return imeil;
    }

    /**
     * 从APK中 META-INF/gamechannel_xxx 条目名读取渠道号
     *
     * @param context
     * @return
     */
    public String getChannel(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String channel = "";// 马甲号
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Only the first matching entry in archive order is used.
                if (entryName.startsWith("META-INF/gamechannel")) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Takes the text between the first and second underscore, so "META-INF/gamechannel_1024"
        // and "META-INF/gamechannel_1024_a" both give "1024". No matching entry, or one without an
        // underscore, splits into fewer than two parts and gives "".
        String[] split = channel.split("_");
        if (split != null && split.length >= 2) {
            return split[1];
        }
        return "";
    }
}
