// 桩：代替 QuickSDK 宿主的 IAdapterFactory，渠道插件通过它交出各个 adapter。
package com.quicksdk.apiadapter;

public interface IAdapterFactory {
    IActivityAdapter adtActivity();

    ISdkAdapter adtSdk();

    IPayAdapter adtPay();

    IUserAdapter adtUser();

    IExtendAdapter adtExtend();
}
