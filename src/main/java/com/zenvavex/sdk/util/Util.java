package com.zenvavex.sdk.util;

import android.os.Build;

import java.util.UUID;

public class Util {

    /**
     * 不需要任何权限的设备伪唯一标识：由 Build 中的固定信息拼出，同一台设备（同一系统版本）每次结果相同。
     */
    public static String getUniquePsuedoID() {
        String devIDShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.HARDWARE.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10;
        String buildInfo = Build.FINGERPRINT + Build.ID + Build.MODEL;
        return new UUID(devIDShort.hashCode(), buildInfo.hashCode()).toString();
    }
}
