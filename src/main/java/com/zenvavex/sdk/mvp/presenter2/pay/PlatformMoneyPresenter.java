/*
 * Drives the platform-currency screens: topping up, listing payment methods, reading the currency
 * balance and paging through the payment history. Each public method shows loading and builds a
 * request carrying the stored token and a channel id (the HumeSDK channel when non-empty, else
 * DeviceManager.agentid). It then runs the ServiceApi2 call on an IO thread and delivers the
 * result on the main thread. The first three methods report through an OnInterfaceCalledData
 * callback with a success flag and data. platformPayDetails instead pushes an accumulated list to
 * the view, which it casts to IRefreshView and IPlatformPayView, and its page counter and list
 * fields persist across successive calls.
 */
package com.zenvavex.sdk.mvp.presenter2.pay;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.PageBean;
import com.zenvavex.sdk.bean.pay.PayBean;
import com.zenvavex.sdk.bean.pay.PayDetailsItem;
import com.zenvavex.sdk.bean.pay.PayTypeBean;
import com.zenvavex.sdk.bean.pay.PlatformBean;
import com.zenvavex.sdk.listener.OnInterfaceCalledData;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.service.net.req.ReqPlatformMoney;
import com.zenvavex.sdk.service.net.req.ReqPlatformPayDetails;
import com.zenvavex.sdk.service.net.req.ReqPlatformPayType;
import com.zenvavex.sdk.service.net.req.ReqToken;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;
import com.zenvavex.sdk.util.MgLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlatformMoneyPresenter extends BasePresenter {

    //充值
    public void pay(String payType, String amount, String accountType, String username, final OnInterfaceCalledData call) {
        // Unlike the other requests here, the username comes from the argument rather than from
        // UserManager; payType, amount and accountType pass through unchanged as strings.
        getView().showLoading();
        ReqPlatformMoney req = new ReqPlatformMoney();
        req.username = username;
        req.token = UserManager.getInstance().getToken(getView().getContext());
        req.payType = payType;//支付类型
        req.amount = amount;//金额
        req.accountType = accountType;//货币类型
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            req.channel_id = DeviceManager.agentid;
        } else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().platformMoney(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DefaultObserver<BaseResponse<PayBean>>() {
                    @Override
                    public void onFail(String msg) {
                        getView().showToast(msg);
                        getView().hideLoading();
                        if (call != null) {
                            // A failed top-up reports false with null data, so callers must check
                            // the flag before reading the data argument.
                            call.onCall(false, null);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<PayBean> t) {
                        getView().hideLoading();
                        if (call != null) {
                            call.onCall(true, t.data);
                        }
                    }
                });
    }

    //支付方式列表
    public void payTypeList(final OnInterfaceCalledData call) {
        getView().showLoading();
        ReqPlatformPayType req = new ReqPlatformPayType();
        // This request uses the one-argument getUsername, whereas the payment-details request
        // passes false as a second argument.
        req.username = UserManager.getInstance().getUsername(getView().getContext());
        req.token = UserManager.getInstance().getToken(getView().getContext());
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            req.channel_id = DeviceManager.agentid;
        } else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().platformPayType(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DefaultObserver<BaseResponse<List<PayTypeBean>>>() {
                    @Override
                    public void onFail(String msg) {
                        getView().showToast(msg);
                        getView().hideLoading();
                        if (call != null) {
                            call.onCall(false, null);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<PayTypeBean>> t) {
                        getView().hideLoading();
                        // Success needs a non-null payload that is not a String instance.
                        // Otherwise the user sees a no-payment-method toast, the payload is
                        // logged, and the callback receives false with null data, just as on a
                        // network failure.
                        if (t.data != null && isNotString(t.data)) {
                            if (call != null) {
                                call.onCall(true, t.data);
                            }
                        } else {
                            getView().showToast("暂无支付方式");
                            MgLog.msg("payTypeList: " + t.data);
                            if (call != null) {
                                call.onCall(false, null);
                            }
                        }
                    }
                });
    }

    //平台币
    public void platformMoney(final OnInterfaceCalledData call) {
        getView().showLoading();
        ReqToken req = new ReqToken();
        req.token = UserManager.getInstance().getToken(getView().getContext());
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            req.channel_id = DeviceManager.agentid;
        } else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().getPlatformCurrency(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DefaultObserver<BaseResponse<PlatformBean>>() {
                    @Override
                    public void onFail(String msg) {
                        getView().showToast(msg);
                        getView().hideLoading();
                        if (call != null) {
                            call.onCall(false, null);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<PlatformBean> t) {
                        getView().hideLoading();
                        if (call != null) {
                            call.onCall(true, t.data);
                        }
                    }
                });
    }

    /**
     * Next page to request when platformPayDetails is called without refresh; it only advances
     * after a successful response, so a failed load retries the same page.
     */
    private int lastPage = 1;
    /**
     * Rows accumulated across pages; the same instance is handed to the view each time, so the
     * view sees the whole history, not just the latest page.
     */
    private final List<PayDetailsItem> list = new ArrayList<>();

    public void platformPayDetails(final boolean isRefresh, String month, String type) {
        getView().showLoading();
        ReqPlatformPayDetails req = new ReqPlatformPayDetails();
        req.username = UserManager.getInstance().getUsername(getView().getContext(),false);
        req.token = UserManager.getInstance().getToken(getView().getContext());
        // Worked example: a refresh sends page 1. If the server reports lastPage 3, no-more stays
        // off and lastPage becomes 2, so the next load sends page 2. The load after that sends
        // page 3, which matches, so no-more is enabled and lastPage becomes 4.
        int page = isRefresh ? 1 : lastPage;
        req.page = String.valueOf(page);
        // Page size is fixed at ten rows and, like the page number, is sent as a string.
        req.pageSize = "10";
        req.month = month;
        req.type = type;
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            req.channel_id = DeviceManager.agentid;
        } else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().platformPayDetails(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DefaultObserver<BaseResponse<PageBean<PayDetailsItem>>>() {
                    @Override
                    public void onFail(String msg) {
                        // A failed page load leaves lastPage and the list untouched and notifies
                        // no callback; it only shows a toast and hides the loading indicator.
                        getView().showToast(msg);
                        getView().hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<PageBean<PayDetailsItem>> t) {
                        getView().hideLoading();
                        // The server's last page number is compared with the page just requested,
                        // so no-more is enabled only when this response is the final page.
                        final int lastPageOver = t.data.lastPage;
                        ((IViewContract.IRefreshView) getView()).enableNoMore(lastPageOver == page);
                        lastPage = page + 1;

                        List<PayDetailsItem> data = t.data.data;
                        // On refresh, the empty-state flag is set from the first page's size, and
                        // earlier rows are dropped before the new ones are appended.
                        if (isRefresh) {
                            ((IViewContract.IRefreshView) getView()).notDate(data.size() == 0);
                            list.clear();
                        }
                        list.addAll(data);
                        ((IViewContract.IPlatformPayView) getView()).platformPayList(list);
                    }
                });
    }

    /**
     * Returns true for any object that is not a String, including null; payTypeList checks for
     * null separately.
     */
    private boolean isNotString(Object t) {
        return !(t instanceof String);
    }
}
