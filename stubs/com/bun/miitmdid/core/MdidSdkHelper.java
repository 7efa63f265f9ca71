// 桩：代替移动安全联盟 MSA OAID SDK 的 MdidSdkHelper。桩设备没有厂商 OAID 服务，
// 证书校验通过后由 ANDROID_ID 派生出稳定的 ID，同步回调；拿不到 ANDROID_ID 时报"设备不支持"。
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.UUID;

public class MdidSdkHelper {
    private static final int RESULT_OK_SYNC = 1008610;
    private static final int RESULT_DEVICE_NOT_SUPPORTED = 1008612;
    private static final int RESULT_SDK_CALL_ERROR = 1008615;
    private static final int RESULT_CERT_ERROR = 1008616;

    private static volatile boolean certOk = false;
    private static volatile long globalTimeout;

    /** 证书为有效期内的 X.509 PEM 时返回 true */
    public static boolean InitCert(Context context, String pem) {
        certOk = false;
        if (TextUtils.isEmpty(pem)) return false;
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
            cert.checkValidity();
            certOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return certOk;
    }

    /** 异步取号的超时；本桩总是同步回调，只记下该值 */
    public static void setGlobalTimeout(long timeout) {
        globalTimeout = timeout;
    }

    public static int InitSdk(Context context, boolean b1, boolean b2, boolean b3, boolean b4,
                              IIdentifierListener listener) {
        if (!certOk) return RESULT_CERT_ERROR;
        if (context == null || listener == null) return RESULT_SDK_CALL_ERROR;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) return RESULT_DEVICE_NOT_SUPPORTED;
        String vaid = id(androidId + "|" + context.getPackageName());
        listener.onSupport(new IdSupplierImpl(true, id(androidId), vaid, vaid));
        return RESULT_OK_SYNC;
    }

    private static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
