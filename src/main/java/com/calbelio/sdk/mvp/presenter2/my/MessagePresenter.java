/*
 * Handles the user's messages: marking all as read, loading the message list page by page, and
 * loading one message's details. Each call goes through ServiceApi2 with the user's token and a
 * channel id. The channel id is HumeSDK's channel string parsed as an int, or
 * DeviceManager.agentid when that string is empty. Requests run on the io scheduler and results
 * arrive on the main thread. Only message keeps state across calls, holding the next page in
 * lastPage and the accumulated items in list. allRead and messageDetails leave that state alone.
 */
package com.calbelio.sdk.mvp.presenter2.my;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.calbelio.sdk.DeviceManager;
import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.bean.BaseResponse;
import com.calbelio.sdk.bean.PageBean;
import com.calbelio.sdk.bean.my.MessageDetailsBean;
import com.calbelio.sdk.bean.my.MessageItem;
import com.calbelio.sdk.listener.OnInterfaceCalled;
import com.calbelio.sdk.mvp.BasePresenter;
import com.calbelio.sdk.mvp.IViewContract;
import com.calbelio.sdk.service.net.req.ReqAllRead;
import com.calbelio.sdk.service.net.req.ReqListBase;
import com.calbelio.sdk.service.net.req.ReqMessageDetails;
import com.calbelio.sdk.service.net.serviceapi.DefaultObserver;
import com.calbelio.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class MessagePresenter extends BasePresenter {

    /**
     * Next page for a non-refresh message call. It is set only on success, to the requested page
     * plus one.
     */
    private int lastPage = 1;

    /**
     * Messages loaded since the last refresh. This same instance is passed to the view on every
     * success.
     */
    private final List<MessageItem> list = new ArrayList<>();

    /**
     * Sends only the token and channel id, with no username. The optional callback gets true after
     * loading is hidden, or false after the error toast. The view needs no extra interface for
     * this call.
     */
    public void allRead(OnInterfaceCalled call) {
        getView().showLoading();
        ReqAllRead reqBase = new ReqAllRead();
        reqBase.token = UserManager.getInstance().getToken(getView().getContext());
        // An empty or null channel string falls back to agentid. Otherwise the string is parsed,
        // and a non-numeric value throws NumberFormatException.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))){
            reqBase.channel_id = DeviceManager.agentid;
        } else {
            reqBase.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().allRead(reqBase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<Object>>() {
                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        getView().hideLoading();
                        if (call!=null){
                            call.onCall(false);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        getView().hideLoading();
                        if (call!=null){
                            call.onCall(true);
                        }
                    }
                });
    }

    /**
     * On success the view is cast to IRefreshView and IMessageView, so it must implement both.
     */
    public void message(boolean isRefresh) {
        getView().showLoading();
        ReqListBase reqBase = new ReqListBase();
        reqBase.username = UserManager.getInstance().getUsername(getView().getContext(),false);
        reqBase.token = UserManager.getInstance().getToken(getView().getContext());
        // For example, a refresh asks for page 1. If pages 1 and 2 have since loaded, the next
        // load-more asks for page 3.
        int page = isRefresh ? 1 : lastPage;
        reqBase.page = String.valueOf(page);
        reqBase.pageSize = String.valueOf(10);
        // This uses the same channel fallback as allRead.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))){
            reqBase.channel_id = DeviceManager.agentid;
        } else {
            reqBase.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().message(reqBase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<PageBean<MessageItem>>>() {
                    // Only a toast is shown here. lastPage and list keep their values, so the next
                    // load-more retries the same page.
                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        getView().hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<PageBean<MessageItem>> response) {
                        getView().hideLoading();
                        // Read against the requested page: equal values mean the requested
                        // page was the final one.
                        int lastPageResponse = response.data.lastPage;
                        ((IViewContract.IRefreshView) getView()).enableNoMore(lastPageResponse == page);
                        lastPage = page + 1;
                        List<MessageItem> responseList = response.data.data;
                        // On refresh an empty first page reports notDate(true) and the old
                        // messages are dropped before appending.
                        if (isRefresh) {
                            ((IViewContract.IRefreshView) getView()).notDate(responseList.size() == 0);
                            list.clear();
                        }
                        list.addAll(responseList);
                        ((IViewContract.IMessageView) getView()).message(list);
                    }
                });
    }

    /**
     * Sends username, token, id and channel id, and the view must implement IMessageDetailsView.
     * On success the details reach the view before hideLoading is called.
     */
    public void messageDetails(String id) {
        getView().showLoading();
        ReqMessageDetails reqBase = new ReqMessageDetails();
        reqBase.username = UserManager.getInstance().getUsername(getView().getContext(),false);
        reqBase.token = UserManager.getInstance().getToken(getView().getContext());
        reqBase.id = id;
        // Empty or null channel strings use agentid. Otherwise Integer.parseInt is applied and
        // throws on a non-numeric value.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))){
            reqBase.channel_id = DeviceManager.agentid;
        } else {
            reqBase.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().messageDetails(reqBase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<MessageDetailsBean>>() {
                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        getView().hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<MessageDetailsBean> response) {
                        ((IViewContract.IMessageDetailsView) getView()).messageDetails(response.data);
                        getView().hideLoading();
                    }
                });
    }

}
