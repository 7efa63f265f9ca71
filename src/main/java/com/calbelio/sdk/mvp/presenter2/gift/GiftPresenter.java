/*
 * Loads a paged list of gifts and claims a single gift through ServiceApi2, reporting to the
 * attached view. Both calls build a request with username, token and a channel id. The channel id
 * is HumeSDK's channel string parsed as an int, or DeviceManager.agentid when that string is
 * empty. Requests run on the io scheduler and deliver on the main thread. The gift method keeps
 * paging state in lastPage and list and updates it only on success. giftReceive leaves that state
 * untouched and reports its outcome through an optional callback.
 */
package com.calbelio.sdk.mvp.presenter2.gift;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.calbelio.sdk.DeviceManager;
import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.bean.BaseResponse;
import com.calbelio.sdk.bean.PageBean;
import com.calbelio.sdk.bean.gift.GiftItem;
import com.calbelio.sdk.bean.gift.GiftReceiveBean;
import com.calbelio.sdk.listener.OnInterfaceCalledData;
import com.calbelio.sdk.mvp.BasePresenter;
import com.calbelio.sdk.mvp.IViewContract;
import com.calbelio.sdk.service.net.req.ReqGift;
import com.calbelio.sdk.service.net.req.ReqGiftReceive;
import com.calbelio.sdk.service.net.serviceapi.DefaultObserver;
import com.calbelio.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包
 */
public class GiftPresenter extends BasePresenter {

    /**
     * Page for the next load-more. Each success sets it to the requested page plus one, and
     * failures keep it as is.
     */
    private int lastPage = 1;
    /**
     * Gifts gathered since the last refresh. This same instance is handed to giftList on every
     * success.
     */
    private final List<GiftItem> list = new ArrayList<>();

    /**
     * On success the view is cast to IRefreshView and IGiftView, so it must implement both.
     */
    public void gift(boolean isRefresh) {
        getView().showLoading();
        ReqGift reqBase = new ReqGift();
        reqBase.username = UserManager.getInstance().getUsername(getView().getContext(),false);
        reqBase.token = UserManager.getInstance().getToken(getView().getContext());
        // For example, a refresh requests page 1, and after that succeeds a load-more requests
        // page 2.
        int page = isRefresh ? 1 : lastPage;
        reqBase.page = String.valueOf(page);
        reqBase.pageSize = String.valueOf(10);
        // The channel string is read up to twice. Empty or null uses agentid, and a non-numeric
        // value throws NumberFormatException from Integer.parseInt.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))){
            reqBase.channel_id = DeviceManager.agentid;
        } else {
            reqBase.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().gift(reqBase)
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
                        // Compared against the requested page; if the server's last
                        // page equals the requested one, the view is told there is no more to
                        // load.
                        int lastPageResponse = response.data.lastPage;
                        ((IViewContract.IRefreshView) getView()).enableNoMore(lastPageResponse == page);
                        lastPage = page + 1;
                        List<GiftItem> responseList = response.data.data;
                        // Only on refresh does an empty first page trigger notDate(true) and do
                        // the old items get cleared. Load-more just appends.
                        if (isRefresh) {
                            ((IViewContract.IRefreshView) getView()).notDate(responseList.size() == 0);
                            list.clear();
                        }
                        list.addAll(responseList);
                        ((IViewContract.IGiftView) getView()).giftList(list);
                    }
                });
    }

    /**
     * call may be null. When it is given, it receives false and null on failure, or true and
     * response.data.code on success. The error toast is shown before the callback.
     */
    public void giftReceive(String id, OnInterfaceCalledData call) {
        getView().showLoading();
        ReqGiftReceive reqBase = new ReqGiftReceive();
        reqBase.username = UserManager.getInstance().getUsername(getView().getContext(),false);
        reqBase.token = UserManager.getInstance().getToken(getView().getContext());
        reqBase.id = id;
        // The same channel choice is used as in gift: parsed HumeSDK channel when non-empty,
        // otherwise agentid.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))){
            reqBase.channel_id = DeviceManager.agentid;
        } else {
            reqBase.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().giftReceive(reqBase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<GiftReceiveBean>>() {
                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        getView().hideLoading();
                        if (call!=null){
                            call.onCall(false,null);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<GiftReceiveBean> response) {
                        getView().hideLoading();
                        if (call!=null){
                            call.onCall(true,response.data.code);
                        }
                    }
                });
    }

}
