/*
 * Lists available vouchers page by page and claims one by id. voucher sends the stored username,
 * token, page, a page size of ten and a channel id. On the main thread it updates the view's
 * IRefreshView no-more and empty states and passes the view, cast as IVoucherView, a list
 * accumulated across calls. voucherReceive sends the chosen id and tells the OnInterfaceCalled
 * callback only whether the claim succeeded, after hiding the loading indicator.
 */
package com.zenvavex.sdk.mvp.presenter2.voucher;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.PageBean;
import com.zenvavex.sdk.bean.voucher.VoucherItem;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.service.net.req.ReqListBase;
import com.zenvavex.sdk.service.net.req.ReqVoucherReceive;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VoucherPresenter extends BasePresenter {

    /**
     * Page for the next non-refresh call; it starts at 1 and becomes page + 1 after each
     * successful load.
     */
    private int lastPage = 1;
    /**
     * Rows from all pages loaded since the last refresh, given to the view as one list.
     */
    private final List<VoucherItem> list = new ArrayList<>();

    public void voucher(final boolean isRefresh) {
        getView().showLoading();
        ReqListBase req = new ReqListBase();
        req.username = UserManager.getInstance().getUsername(getView().getContext(),false);
        req.token = UserManager.getInstance().getToken(getView().getContext());
        // A refresh forces page 1; otherwise the counter is used, so after a refresh and one
        // further successful load it is 3.
        int page = isRefresh ? 1 : lastPage;
        req.page = String.valueOf(page);
        req.pageSize = "10";
        // The channel id is the HumeSDK channel parsed as an int when non-empty, else
        // DeviceManager.agentid; a non-numeric channel throws NumberFormatException here.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            req.channel_id = DeviceManager.agentid;
        } else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().voucher(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DefaultObserver<BaseResponse<PageBean<VoucherItem>>>() {
                    @Override
                    public void onFail(String msg) {
                        getView().showToast(msg);
                        // Failure shows the message but leaves lastPage and the list as they were.
                        getView().hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<PageBean<VoucherItem>> t) {
                        getView().hideLoading();
                        final int lastPageOver = t.data.lastPage;
                        ((IViewContract.IRefreshView) getView()).enableNoMore(lastPageOver == page);
                        lastPage = page + 1;

                        List<VoucherItem> data = t.data.data;
                        if (isRefresh) {
                            ((IViewContract.IRefreshView) getView()).notDate(data.size() == 0);
                            // On refresh the old rows are dropped before the first page is
                            // appended, so the view holds no earlier entries after a reload.
                            list.clear();
                        }
                        list.addAll(data);

                        ((IViewContract.IVoucherView) getView()).voucherList(list);
                    }
                });
    }

    public void voucherReceive(String id, final OnInterfaceCalled call) {
        getView().showLoading();
        ReqVoucherReceive req = new ReqVoucherReceive();
        req.username = UserManager.getInstance().getUsername(getView().getContext(),false);
        req.token = UserManager.getInstance().getToken(getView().getContext());
        req.id = id;
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            req.channel_id = DeviceManager.agentid;
        } else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().voucherReceive(req).subscribeOn(Schedulers.io())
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
                            call.onCall(true);
                        }
                    }
                });
    }
}
