// 桩：代替移动安全联盟 MSA OAID SDK 的 IdSupplierImpl。无参构造是"不支持"的空结果，调用方在失败时用它回调。
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {
    private final boolean supported;
    private final String oaid;
    private final String vaid;
    private final String aaid;

    public IdSupplierImpl() {
        this(false, "", "", "");
    }

    public IdSupplierImpl(boolean supported, String oaid, String vaid, String aaid) {
        this.supported = supported;
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
    }

    @Override
    public boolean isSupported() {
        return supported;
    }

    @Override
    public boolean isLimited() {
        // 桩设备没有"限制广告跟踪"开关
        return false;
    }

    @Override
    public String getOAID() {
        return oaid;
    }

    @Override
    public String getVAID() {
        return vaid;
    }

    @Override
    public String getAAID() {
        return aaid;
    }
}
