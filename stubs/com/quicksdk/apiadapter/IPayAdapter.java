// 桩：代替 QuickSDK 宿主的 IPayAdapter（渠道支付）。
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
    void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);

    void pay(Activity activity, String orderID, String channelOrder, OrderInfo orderInfo, GameRoleInfo roleInfo);

    String getPayParams();
}
