/*
 * Runs a channel payment on the UI thread. The order is checked, the channel and game order are
 * stored in static fields, a PayParam is built from role and order data, and the SDK's pay is
 * started. The SDK's result goes to payCanceled, payFailed or paySuccessed. Each of these reports
 * to QuickSDK's pay notifier only when one is set, and reads the stored order. Because the fields
 * are static, a newer pay call replaces the order that those reports refer to. charge does nothing
 * and getPayParams returns null.
 */
package com.quicksdk.apiadapter.game1677;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.g1677.sdk.G1677SDKManager;
import com.g1677.sdk.listener.OnPayCallback;
import com.g1677.sdk.listener.PayParam;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

/**
 * 渠道支付的实现, 支付结果通过 paySuccessed, payFailed, payCanceled
 * 三个函数之一通知给PayNotifier
 */

public class PayAdapter implements IPayAdapter {

    /**
     * Set by pay. The notifier methods and getOrderId read it, so it stays null until a pay call
     * passes the null check.
     */
    private static OrderInfo orderInfo;

    public static PayAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static PayAdapter adapter = new PayAdapter();
    }

    /**
     * The channel order id given to pay. When it is empty, getOrderId falls back to the game's
     * order id.
     */
    private static String orderID;
    private String tag = ActivityAdapter.tag;

    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo info) {
    }

    @Override
    public void pay(final Activity activity, String orderID, String channelOrder, final OrderInfo orderInfo, final GameRoleInfo info) {
        // All work happens on the UI thread, so pay returns before any validation or SDK call.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(tag, "pay");
                if (orderInfo == null) {
                    Log.e(tag, "pay orderInfo is null error, return");
                    payFailed("没有订单信息");
                    return;
                }

                // Both fields are stored before the id check, because getOrderId reads them.
                PayAdapter.orderID = orderID;
                PayAdapter.orderInfo = orderInfo;
                try {
                    CheckGameRoleInfo.setGameRoleInfo(info);
                    int payChannelID = AppConfig.getInstance().getChannelType();
                    // The order id must start with the decimal channel type. For example, channel
                    // type 12 needs an id such as "12…". An empty id also fails.
                    if (TextUtils.isEmpty(getOrderId()) || !getOrderId().startsWith("" + payChannelID)) {
                        //订单生成失败
                        payFailed("订单生成失败");
                        return;
                    }
                    PayParam param = new PayParam();
                    param.roleId = info.getGameRoleID();
                    param.roleName = info.getGameRoleName();
                    param.roleLevel = info.getGameRoleLevel();
                    param.serverid = info.getServerID();
                    param.serverName = info.getServerName();
                    param.money = Utiles.dealMoney(orderInfo.getAmount());
                    param.productDesc = orderInfo.getGoodsDesc();
                    param.productName = orderInfo.getGoodsName();
                    // attach carries the same order id that passed the check above.
                    param.attach = getOrderId();
                    G1677SDKManager.getInstance().pay(activity, param, new OnPayCallback() {
                        @Override
                        public void payError(int code, String msg) {
                            // 0: back on the SDK's pay screen (支付取消)
                            if (code == 0) {
                                payCanceled();
                                return;
                            }
                            // Any other code is reported as a failure, with the code and message
                            // in the text.
                            payFailed("code : " + code + "\t\tmsg : " + msg);
                        }

                        @Override
                        public void paySuccess(int code, String orderId) {
                            // The SDK's code and orderId are not passed on. The notifier receives
                            // the stored orderID instead.
                            paySuccessed();
                        }
                    });
                } catch (Exception e) {
                    // Any exception while building the parameters or starting the SDK pay is
                    // reported under the PAY node, then sent to the Throwable overload.
                    ExCollector.reportError(e, ExNode.PAY);
                    payFailed(e);
                }
            }
        });
    }

    public String getOrderId() {
        if (TextUtils.isEmpty(orderID)) {
            // With no channel order id, the game's order id is used. This needs orderInfo to be
            // set.
            return orderInfo.getCpOrderID();
        } else {
            return orderID;
        }
    }

    public String getGoodsDes() {
        // A count of 1 shows only the goods name. A count of 5 with name "Gem" gives "5Gem".
        return (orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
    }

    public String getCallbackURL() {
        StringBuilder sb = new StringBuilder();
        sb.append("http://callback.sdk.quicksdk.net/callback/");
        // The path ends with the channel type and the product code, separated by "/".
        sb.append(AppConfig.getInstance().getChannelType()).append("/").append(AppConfig.getInstance().getProductCode());
        return sb.toString();
    }

    public void payCanceled() {
        Log.d(tag, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // When no order has been stored, an empty id is reported.
            QuickSDK.getInstance().getPayNotifier()
                    .onCancel(orderInfo == null ? "" : orderInfo.getCpOrderID());
        }
    }

    public void payFailed(String msg) {
        Log.e(tag, "pay failed: " + msg);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), msg == null ? "" : msg, "");
        }
    }

    public void payFailed(Throwable error) {
        Log.e(tag, "pay failed");
        SdkAdapter.printThrowableInfo(error);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onFailed(orderInfo.getCpOrderID(), error.getMessage(), "");
        }
    }

    public void paySuccessed() {
        Log.d(tag, "pay success");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onSuccess(orderID, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }


    @Override
    public String getPayParams() {
        return null;
    }
}
