/*
 * Obtains the device's advertising identifiers through the miitmdid MdidSdkHelper library and
 * stores the OAID in Constants.oaid. Both entry points do nothing unless the asset flag isOpen
 * reads "true". initOaid loads the msaoaidsec native library and initialises the certificate named
 * by the pemName property. initSdk does not do that itself, so it works with whatever certificate
 * state earlier calls left. initSdk then requests the ids, and onSupportHandle records them,
 * either from the listener or, for failure codes, from an empty IdSupplierImpl.
 */
package com.zenvavex.sdk;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.g1677.sdk.utils.FileUtil;
import com.g1677.sdk.utils.MLog;
import com.zenvavex.sdk.util.Constants;
import com.zenvavex.sdk.util.MgLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class OaidManager {
    private static final String TAG = "OaidManager";
    private static OaidManager instance;
    private boolean isCertInit = false;

    private OaidManager() {
    }

    /**
     * Returns the pemName property, or "" when the key is absent or the properties asset cannot be
     * read.
     */
    private String assetFileName(Context context) {

        String pemName = "";
        try {
            Properties p = new Properties();
            InputStream inputStream = context.getAssets().open("game1677sdk_config.properties");
            p.load(inputStream);
            pemName = p.getProperty("pemName", "");

        } catch (IOException e) {
            e.printStackTrace();
            MLog.msg(3, "get not pem name");
        }
        return pemName;
    }

    /**
     * Only logs when called off the main thread; the singleton is still created and returned.
     */
    public synchronized static OaidManager getInstance() {
        MgLog.msg("实例化");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MgLog.msg("实例化失败,未在主线程调用");
        }
        if (null == instance) {
            instance = new OaidManager();
        }
        return instance;
    }


    /**
     * 初始化证书
     */
    private void initCert(Context context) {

        // isCertInit takes InitCert's result, so a failed attempt is retried on the next call
        // while a success is never repeated. An Error thrown by the helper is caught and leaves
        // the flag false.
        if (!isCertInit) {
            try {

                // 如需要InitCert,则需要调用此方法,若不需要则无此过程
                isCertInit = MdidSdkHelper.InitCert(context, loadPemFromAssetFile(context, assetFileName(context)));
            } catch (Error e) {
                e.printStackTrace();
            }
            if (!isCertInit) {
                MgLog.msg("getDeviceIds: cert init failed");
            }
        }
    }


    public void initOaid(Context context) {
        boolean isOpen = TextUtils.equals(FileUtil.assetFileName(context, "isOpen"), "true");
        if (!isOpen) return;
        System.loadLibrary("msaoaidsec");
        initCert(context);
    }

    public void initSdk(Context context) {
        MgLog.msg("oaid initSdk");
        boolean isOpen = TextUtils.equals(FileUtil.assetFileName(context, "isOpen"), "true");
        if (!isOpen) return;
        int ret = 0;
        try {
            // Errors from both helper calls are caught and only printed, so initSdk does not throw
            // them.
            MdidSdkHelper.setGlobalTimeout(5000L);
        } catch (Error e) {
            e.printStackTrace();
        }
        try {
            // If InitSdk throws an Error, ret stays 0 and falls to the unknown-code branch.
            ret = MdidSdkHelper.InitSdk(context, true, true, true, true, new IIdentifierListener() {
                @Override
                public void onSupport(IdSupplier _supplier) {
                    Log.e(TAG, "oaid:" + _supplier.getOAID());
                    onSupportHandle(_supplier);

                }
            });
        } catch (Error e) {
            e.printStackTrace();
        }
        // Codes logged as result delay or result ok leave the result to the listener, and an
        // unknown code is only logged. Every other code handled below passes this empty supplier,
        // so Constants.oaid is still written on failure.
        IdSupplierImpl idSupplier = new IdSupplierImpl();
        // 根据 InitSdk 返回码处理，失败时以空的 IdSupplier 回调
        if (ret == 1008616) {
            MgLog.msg("cert not init or check not pass");
            onSupportHandle(idSupplier);
        } else if (ret == 1008612) {
            MgLog.msg("device not supported");
            onSupportHandle(idSupplier);
        } else if (ret == 1008613) {
            MgLog.msg("failed to load config file");
            onSupportHandle(idSupplier);
        } else if (ret == 1008611) {
            MgLog.msg("manufacturer not supported");
            onSupportHandle(idSupplier);
        } else if (ret == 1008614) {
            Log.i(TAG, "result delay (async)");
        } else if (ret == 1008610) {
            Log.i(TAG, "result ok (sync)");
        } else if (ret == 1008615) {
            MgLog.msg("sdk call error");
            onSupportHandle(idSupplier);
        } else {
            MgLog.msg("getDeviceIds: unknown code: " + ret);
        }
    }

    /**
     * Reads the asset line by line and ends every line with a newline, including the last one even
     * if the file had none. An unreadable asset yields "", which initCert then hands to InitCert.
     */
    public String loadPemFromAssetFile(Context context, String pemFileName) {
        InputStream pemStream = null;
        BufferedReader reader = null;
        StringBuilder builder = null;
        try {
            pemStream = context.getAssets().open(pemFileName);
            reader = new BufferedReader(new InputStreamReader(pemStream));
            String line = null;
            builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            MgLog.msg("证书字符串" + builder);
            return builder.toString();
        } catch (IOException e) {
            MgLog.msg("loadPemFromAssetFile failed");
            return "";
        }

    }

    public void onSupportHandle(IdSupplier _supplier) {
        // A null supplier returns early and leaves Constants.oaid unchanged.
        if (_supplier == null) {
            MgLog.msg("onSupport: supplier is null");
            return;
        }
        boolean isSupported = _supplier.isSupported();
        boolean isLimited = _supplier.isLimited();
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        MgLog.msg("onSupport: ids: \n" + "support: " + (isSupported ? "true" : "false") + "\n" + "limit: " + (isLimited ? "true" : "false") + "\n" + "OAID: " + oaid + "\n" + "VAID: " + vaid + "\n" + "AAID: " + aaid + "\n");
        // Each call overwrites the value stored by the previous one.
        Constants.oaid = oaid;

    }

}
