/*
 * Fetches a paged order list, the details of one order, and order cancellation from ServiceApi2,
 * and hands each result to the attached view. Every request carries the user's username and token
 * plus a channel id, which is parsed from the HumeSDK channel string when that string is non-empty
 * and otherwise taken from DeviceManager.agentid. Each call shows loading, does the network work
 * on the IO scheduler and handles the result on the Android main thread, where loading is hidden
 * again on both success and failure. Only order() keeps state between calls: the next page number
 * and the rows gathered so far. The view must implement IRefreshView and IOrderView for order()
 * and IWaterDetailsView for orderInfo(), since the callbacks cast to these.
 */
package com.zenvavex.sdk.mvp.presenter2.water;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.PageBean;
import com.zenvavex.sdk.bean.water.OrderInfoBean;
import com.zenvavex.sdk.bean.water.OrderItem;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.service.net.req.ReqOrder;
import com.zenvavex.sdk.service.net.req.ReqOrderInfo;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OrderPresenter extends BasePresenter {

    /**
     * Page number sent by the next non-refresh load. It starts at 1 and only a successful response
     * moves it to page + 1, so after a failure the same page is requested again.
     */
    private int lastPage = 1;
    /**
     * Rows of every page loaded since the last refresh. This same instance is passed to the view
     * on every success.
     */
    private final List<OrderItem> list = new ArrayList<>();

    /**
     * isRefresh restarts from page 1 and replaces the gathered rows; false asks for lastPage and
     * appends. For example, a refresh loads page 1 and sets lastPage to 2, so the next load-more
     * requests page 2.
     */
    public void order(boolean isRefresh, String month, String type) {
        getView().showLoading();
        ReqOrder reqOrder = new ReqOrder();
        reqOrder.username = UserManager.getInstance().getUsername(getView().getContext(), false);
        reqOrder.token = UserManager.getInstance().getToken(getView().getContext());
        int page = isRefresh ? 1 : lastPage;
        reqOrder.page = String.valueOf(page);
        // Pages are fixed at 10 rows; the server's answer says which page is the last.
        reqOrder.pageSize = "10";
        reqOrder.type = type;
        reqOrder.month = month;
        // The channel string is read twice; a non-empty value must be a decimal integer, because
        // Integer.parseInt throws on anything else.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            reqOrder.channel_id = DeviceManager.agentid;
        } else {
            reqOrder.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        // subscribeOn(io) keeps the request off the UI thread, and observeOn(mainThread) lets the
        // callbacks touch views directly.
        ServiceApi2.getInstance().order(reqOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<PageBean<OrderItem>>>() {
                    @Override
                    public void onSuccess(BaseResponse<PageBean<OrderItem>> response) {
                        // "No more" is shown once the requested page is the server's last page.
                        // For example, with lastPage 3 a request for page 3 turns it on and a
                        // request for page 2 turns it off.
                        getView().hideLoading();
                        ((IViewContract.IRefreshView) getView()).enableNoMore(response.data.lastPage == page);
                        lastPage = page + 1;
                        // The local list shadows the field, so the field is named explicitly as
                        // OrderPresenter.this.list below.
                        List<OrderItem> list = response.data.data;
                        // The empty state is decided only on refresh, from the size of the first
                        // page. Clearing before addAll makes a refresh replace the old rows
                        // instead of adding to them.
                        if (isRefresh) {
                            ((IViewContract.IRefreshView) getView()).notDate(list.size() == 0);
                            OrderPresenter.this.list.clear();
                        }
                        // Appending after the clear keeps the rows in page order.
                        OrderPresenter.this.list.addAll(list);
                        ((IViewContract.IOrderView) getView()).orderList(OrderPresenter.this.list);
                    }

                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        getView().hideLoading();
                    }
                });
    }

    /**
     * Loads one order by type and id using the same credentials and channel rules as order(), and
     * passes response.data to the details view before hiding loading.
     */
    public void orderInfo(String type, String orderId) {
        getView().showLoading();
        ReqOrderInfo reqOrderInfo = new ReqOrderInfo();
        reqOrderInfo.username = UserManager.getInstance().getUsername(getView().getContext(), false);
        reqOrderInfo.token = UserManager.getInstance().getToken(getView().getContext());
        reqOrderInfo.type = type;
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
                    public void onSuccess(BaseResponse<OrderInfoBean> response) {
                        ((IViewContract.IWaterDetailsView) getView()).waterDetails(response.data);
                        getView().hideLoading();
                    }

                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        getView().hideLoading();
                    }
                });
    }

    /**
     * Cancels one order and reports the outcome through call: true on success, false on failure
     * after the toast. call may be null, in which case only the loading state and the toast show
     * the result.
     */
    public void cancelOrder(String type, String orderId, OnInterfaceCalled call) {
        getView().showLoading();
        ReqOrderInfo reqOrderInfo = new ReqOrderInfo();
        reqOrderInfo.username = UserManager.getInstance().getUsername(getView().getContext(), false);
        reqOrderInfo.token = UserManager.getInstance().getToken(getView().getContext());
        reqOrderInfo.type = type;
        reqOrderInfo.orderId = orderId;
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
                    public void onSuccess(BaseResponse<Object> response) {
                        getView().hideLoading();
                        if (call != null) {
                            call.onCall(true);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        getView().hideLoading();
                        if (call != null) {
                            call.onCall(false);
                        }
                    }
                });
    }
}
