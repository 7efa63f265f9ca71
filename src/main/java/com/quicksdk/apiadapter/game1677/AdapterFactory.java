/*
 * Supplies QuickSDK with this channel's five adapters. Each method returns the singleton from that
 * adapter's getInstance, so repeated calls hand out the same object, and any state an adapter
 * keeps, such as PayAdapter's current order, is shared by every caller.
 */
package com.quicksdk.apiadapter.game1677;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;

/**
 * if want to add a new adapter, just create a function, return your implemented adapter
 * 要添加一个adapter, 只要创建一个方法, 返回的是自己实现的adapter即可
 */
public class AdapterFactory implements IAdapterFactory {

    @Override
    public IActivityAdapter adtActivity() {
        // The holder class creates the adapter on the first call.
        return ActivityAdapter.getInstance();
    }

    @Override
    public ISdkAdapter adtSdk() {
        return SdkAdapter.getInstance();
    }

    @Override
    public IPayAdapter adtPay() {
        return PayAdapter.getInstance();
    }

    @Override
    public IUserAdapter adtUser() {
        return UserAdapter.getInstance();
    }

    @Override
    public IExtendAdapter adtExtend() {
        return ExtendAdapter.getInstance();
    }
}
