/*
 * Lists the user's own vouchers page by page and redeems a voucher code. myVoucher sends the
 * stored username, token, page, a fixed page size of ten, a type id and a channel id. On the main
 * thread it appends the returned page to a list kept across calls, hands that list to the view
 * cast as IMyVoucherView, and updates the view's IRefreshView no-more and empty states.
 * voucherConvert sends a code and reports only success or failure through OnInterfaceCalled.
 */
package com.zenvavex.sdk.mvp.presenter2.voucher;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.PageBean;
import com.zenvavex.sdk.bean.voucher.MyVoucherItem;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.service.net.req.ReqMyVoucher;
import com.zenvavex.sdk.service.net.req.ReqVoucherConvert;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyVoucherPresenter extends BasePresenter {

    /**
     * Next page for a non-refresh load; it is set to the requested page plus one, and only after a
     * successful response.
     */
    private int lastPage = 1;
    /**
     * Accumulated rows from every loaded page; cleared on refresh and passed whole to the view.
     */
    private final List<MyVoucherItem> list = new ArrayList<>();

    public void myVoucher(final boolean isRefresh, String typeId) {
        getView().showLoading();
        ReqMyVoucher req = new ReqMyVoucher();
        req.username = UserManager.getInstance().getUsername(getView().getContext(),false);
        req.token = UserManager.getInstance().getToken(getView().getContext());
        // A refresh always restarts at page 1; otherwise lastPage is used, so after pages 1 and 2
        // have succeeded the next load requests page 3.
        int page = isRefresh ? 1 : lastPage;
        req.page = String.valueOf(page);
        req.pageSize = "10";
        req.typeId = typeId;
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            req.channel_id = DeviceManager.agentid;
        } else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().myVoucher(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DefaultObserver<BaseResponse<PageBean<MyVoucherItem>>>() {
                    @Override
                    public void onFail(String msg) {
                        // On failure the page counter and list are unchanged, so the next
                        // non-refresh call requests the same page again.
                        getView().showToast(msg);
                        getView().hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<PageBean<MyVoucherItem>> t) {
                        getView().hideLoading();
                        final int lastPageOver = t.data.lastPage;
                        ((IViewContract.IRefreshView) getView()).enableNoMore(lastPageOver == page);
                        lastPage = page + 1;

                        List<MyVoucherItem> data = t.data.data;
                        if (isRefresh) {
                            ((IViewContract.IRefreshView) getView()).notDate(data.size() == 0);
                            list.clear();
                        }
                        list.addAll(data);

                        ((IViewContract.IMyVoucherView) getView()).myVoucherList(list);
                    }
                });
    }

    public void voucherConvert(String code, final OnInterfaceCalled call) {
        getView().showLoading();
        ReqVoucherConvert req = new ReqVoucherConvert();
        req.username = UserManager.getInstance().getUsername(getView().getContext(),false);
        req.token = UserManager.getInstance().getToken(getView().getContext());
        // The code is sent unchanged, with no local check.
        req.code = code;
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            req.channel_id = DeviceManager.agentid;
        } else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().voucherConvert(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DefaultObserver<BaseResponse<Object>>() {
                    @Override
                    public void onFail(String msg) {
                        getView().showToast(msg);
                        getView().hideLoading();
                        if (call != null) {
                            call.onCall(false);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<Object> t) {
                        getView().hideLoading();
                        if (call != null) {
                            // The response body is typed Object and ignored; only the success flag
                            // reaches the caller.
                            call.onCall(true);
                        }
                    }
                });
    }
}
