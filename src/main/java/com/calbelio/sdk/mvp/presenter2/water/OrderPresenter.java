/*
 * Runs three order requests for the attached view: cancel an order, load a paged order list, and
 * fetch one order's details. Each method shows loading, builds a request from the stored username,
 * token and a channel id, and sends it through ServiceApi2 on the io scheduler. The result is
 * handled on the main thread, where loading is hidden and the outcome reported. Only the list call
 * keeps state between calls (lastPage and list), so refresh and load-more must use the same
 * instance, and the view must implement the IViewContract interface each success handler casts it
 * to.
 */
package com.calbelio.sdk.mvp.presenter2.water;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.calbelio.sdk.DeviceManager;
import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.bean.BaseResponse;
import com.calbelio.sdk.bean.PageBean;
import com.calbelio.sdk.bean.water.OrderInfoBean;
import com.calbelio.sdk.bean.water.OrderItem;
import com.calbelio.sdk.listener.OnInterfaceCalled;
import com.calbelio.sdk.mvp.BasePresenter;
import com.calbelio.sdk.mvp.IViewContract;
import com.calbelio.sdk.service.net.req.ReqOrder;
import com.calbelio.sdk.service.net.req.ReqOrderInfo;
import com.calbelio.sdk.service.net.serviceapi.DefaultObserver;
import com.calbelio.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OrderPresenter extends BasePresenter {
    /**
     * Page a non-refresh call to order will request; starts at 1 and becomes the requested page
     * plus one after each successful load.
     */
    private int lastPage = 1;
    /**
     * All items loaded so far across pages; cleared on refresh and handed whole to the view after
     * each successful load.
     */
    private final List<OrderItem> list = new ArrayList<>();


    /**
     * Reports to call, which may be null: true on success, or false on failure after the error
     * text is shown as a toast.
     */
    public void cancelOrder(String orderType, String orderId, OnInterfaceCalled call) {
        getView().showLoading();
        ReqOrderInfo reqOrderInfo = new ReqOrderInfo();
        reqOrderInfo.username = UserManager.getInstance().getUsername(getView().getContext(), false);
        reqOrderInfo.token = UserManager.getInstance().getToken(getView().getContext());
        reqOrderInfo.type = orderType;
        reqOrderInfo.orderId = orderId;
        // The channel id comes from HumeSDK.getChannel when it is non-empty, else
        // DeviceManager.agentid; Integer.parseInt throws NumberFormatException if that string is
        // not a decimal integer, after loading is already shown.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            reqOrderInfo.channel_id = DeviceManager.agentid;
        } else {
            reqOrderInfo.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }

        ServiceApi2.getInstance().cancelOrder(reqOrderInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<Object>>() {
                    @Override
                    public void onFail(String string) {
                        getView().showToast(string);
                        getView().hideLoading();
                        if (call != null) {
                            call.onCall(false);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<Object> entity) {
                        getView().hideLoading();
                        if (call != null) {
                            call.onCall(true);
                        }
                    }
                });
    }

    /**
     * Requests ten orders per page filtered by month and orderType; a refresh asks for page 1 and
     * replaces the list, otherwise lastPage is asked for and appended. Example: refresh loads page
     * 1, lastPage becomes 2, the next load-more asks for page 2 and leaves lastPage at 3.
     */
    public void order(boolean isRefresh, String month, String orderType) {
        getView().showLoading();
        ReqOrder reqOrder = new ReqOrder();
        reqOrder.username = UserManager.getInstance().getUsername(getView().getContext(), false);
        reqOrder.token = UserManager.getInstance().getToken(getView().getContext());
        int page = isRefresh ? 1 : lastPage;
        reqOrder.page = String.valueOf(page);
        reqOrder.pageSize = "10";
        reqOrder.type = orderType;
        reqOrder.month = month;
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            reqOrder.channel_id = DeviceManager.agentid;
        } else {
            reqOrder.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }

        ServiceApi2.getInstance().order(reqOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<PageBean<OrderItem>>>() {
                    @Override
                    public void onFail(String string) {
                        getView().showToast(string);
                        getView().hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<PageBean<OrderItem>> entity) {
                        getView().hideLoading();
                        // This local shadows the field. It holds the server's last page number,
                        // while page holds the page just requested.
                        int lastPage = entity.data.lastPage;
                        ((IViewContract.IRefreshView) getView()).enableNoMore(lastPage == page);
                        // enableNoMore above got true when the requested page equals the server's
                        // last page, e.g. page 3 of 3; the field still advances past the requested
                        // page.
                        OrderPresenter.this.lastPage = page + 1;

                        final List<OrderItem> data = entity.data.data;
                        // Only a refresh reports the empty state, and the clear must precede
                        // addAll so page 1 is not appended to stale items.
                        if (isRefresh) {
                            ((IViewContract.IRefreshView) getView()).notDate(data.size() == 0);
                            OrderPresenter.this.list.clear();
                        }
                        OrderPresenter.this.list.addAll(data);
                        ((IViewContract.IOrderView) getView()).orderList(OrderPresenter.this.list);
                    }
                });
    }

    /**
     * On success the view receives entity.data before loading is hidden; failure only shows a
     * toast and hides loading.
     */
    public void orderInfo(String orderType, String orderId) {
        getView().showLoading();
        ReqOrderInfo reqOrderInfo = new ReqOrderInfo();
        reqOrderInfo.username = UserManager.getInstance().getUsername(getView().getContext(), false);
        reqOrderInfo.token = UserManager.getInstance().getToken(getView().getContext());
        reqOrderInfo.type = orderType;
        reqOrderInfo.orderId = orderId;
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            reqOrderInfo.channel_id = DeviceManager.agentid;
        } else {
            reqOrderInfo.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }

        ServiceApi2.getInstance().orderInfo(reqOrderInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<OrderInfoBean>>() {
                    @Override
                    public void onFail(String string) {
                        getView().showToast(string);
                        getView().hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<OrderInfoBean> entity) {
                        ((IViewContract.IWaterDetailsView) getView()).waterDetails(entity.data);
                        getView().hideLoading();
                    }
                });
    }
}
