/*
 * Fetches the paged gift list and claims a single gift through the remote service on behalf of the
 * attached view. Requests carry the user's name, token and a channel id, run on an IO thread and
 * report back on the Android main thread, with the loading indicator shown first and hidden in
 * either callback. The list keeps a page cursor and the items gathered between calls, restarting
 * at page one on refresh. Claiming reports its outcome through an optional callback rather than a
 * view method, so it needs only the base view.
 */
package com.zenvavex.sdk.mvp.presenter2.gift;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.PageBean;
import com.zenvavex.sdk.bean.gift.GiftItem;
import com.zenvavex.sdk.bean.gift.GiftReceiveBean;
import com.zenvavex.sdk.listener.OnInterfaceCalledData;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.service.net.req.ReqGift;
import com.zenvavex.sdk.service.net.req.ReqGiftReceive;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包
 */
public class GiftPresenter extends BasePresenter {
    /**
     * Page asked for by the next load-more call; set to one past the page that last loaded, and
     * left unchanged on failure so the same page is retried.
     */
    private int lastPage = 1;
    /**
     * All gifts loaded since the last refresh, passed whole to giftList after each page.
     */
    private final List<GiftItem> list = new ArrayList<>();

    //礼包列表
    public void gift(boolean isRefresh) {
        getView().showLoading();
        ReqGift reqGift = new ReqGift();
        reqGift.username = UserManager.getInstance().getUsername(getView().getContext(), false);
        reqGift.token = UserManager.getInstance().getToken(getView().getContext());
        // With isRefresh false after pages 1 and 2 have loaded, lastPage is 3, so page 3 is
        // requested.
        int page = isRefresh ? 1 : lastPage;
        reqGift.page = String.valueOf(page);
        reqGift.pageSize = "10";
        // An empty HumeSDK channel falls back to DeviceManager.agentid; a non-empty one must parse
        // as an int or Integer.parseInt throws.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            reqGift.channel_id = DeviceManager.agentid;
        }else {
            reqGift.channel_id= Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().gift(reqGift)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<PageBean<GiftItem>>>() {
                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        getView().hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<PageBean<GiftItem>> response) {
                        getView().hideLoading();
                        int total = response.data.lastPage;
                        ((IViewContract.IRefreshView) getView()).enableNoMore(total == page);
                        lastPage = page + 1;
                        List<GiftItem> list = response.data.data;
                        if (isRefresh) {
                            ((IViewContract.IRefreshView) getView()).notDate(list.size() == 0);
                            // Clearing only after a successful refresh keeps the old items visible
                            // if the refresh fails.
                            GiftPresenter.this.list.clear();
                        }
                        GiftPresenter.this.list.addAll(list);
                        ((IViewContract.IGiftView) getView()).giftList(GiftPresenter.this.list);
                    }
                });
    }

    //领取礼包代码
    public void giftReceive(String id, OnInterfaceCalledData call) {
        // The claim request has no paging; it sends the gift id along with the user name, token
        // and channel.
        getView().showLoading();
        ReqGiftReceive giftReceive = new ReqGiftReceive();
        giftReceive.username = UserManager.getInstance().getUsername(getView().getContext(), false);
        giftReceive.token = UserManager.getInstance().getToken(getView().getContext());
        giftReceive.id = id;
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            giftReceive.channel_id = DeviceManager.agentid;
        }else {
            giftReceive.channel_id= Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().giftReceive(giftReceive)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<GiftReceiveBean>>() {
                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        getView().hideLoading();
                        // The callback may be null; on failure it receives false and no code.
                        if (call != null) {
                            call.onCall(false,null);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<GiftReceiveBean> response) {
                        getView().hideLoading();
                        if (call != null) {
                            // On success the callback gets true and the code carried in the
                            // response data.
                            call.onCall(true,response.data.code);
                        }
                    }
                });
    }
}
