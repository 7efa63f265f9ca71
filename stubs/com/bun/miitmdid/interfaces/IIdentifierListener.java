// 桩：代替移动安全联盟 MSA OAID SDK 的 IIdentifierListener（取号结果回调）。
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
