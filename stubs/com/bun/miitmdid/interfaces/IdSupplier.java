// 桩：代替移动安全联盟 MSA OAID SDK 的 IdSupplier，只保留 OaidManager 读取的成员。
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
