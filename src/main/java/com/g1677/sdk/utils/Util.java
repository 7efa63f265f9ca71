package com.g1677.sdk.utils;

public class Util {

    /**
     * 与 com.zenvavex.sdk.util.Util 相同的设备伪唯一标识，两处上报的 imeil 保持一致。
     */
    public static String getUniquePsuedoID() {
        return com.zenvavex.sdk.util.Util.getUniquePsuedoID();
    }
}
