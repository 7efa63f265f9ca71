/*
 * Loads the user's message list page by page, fetches a single message's details, and marks all
 * messages read. message keeps a running list and the next page number in fields that persist
 * across calls. A refresh restarts at page 1 and replaces the list, while a load-more asks for the
 * stored page and appends to it. Every call runs on the io scheduler and returns on the main
 * thread. The view from getView must also implement IRefreshView, IMessageView or
 * IMessageDetailsView, or the casts in the callbacks fail.
 */
package com.zenvavex.sdk.mvp.presenter2.my;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.PageBean;
import com.zenvavex.sdk.bean.my.MessageDetailsBean;
import com.zenvavex.sdk.bean.my.MessageItem;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.service.net.req.ReqAllRead;
import com.zenvavex.sdk.service.net.req.ReqListBase;
import com.zenvavex.sdk.service.net.req.ReqMessageDetails;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter extends BasePresenter {
    /**
     * Holds the items from every page loaded since the last refresh. The view is always handed
     * this whole list, not just the newest page.
     */
    private final List<MessageItem> list = new ArrayList<>();
    /**
     * Next page to request on a load-more, not the server's last page. It advances only on
     * success, so a failed load-more retries the same page.
     */
    private int lastPage = 1;
    public void message(boolean isRefresh) {
        getView().showLoading();
        ReqListBase req = new ReqListBase();
        req.username = UserManager.getInstance().getUsername(getView().getContext(),false);
        req.token = UserManager.getInstance().getToken(getView().getContext());
        // Example: a refresh sends page 1, and on success lastPage becomes 2. The next load-more
        // sends page 2 and then sets lastPage to 3.
        int page = isRefresh ? 1 : lastPage;
        req.page = String.valueOf(page);
        req.pageSize = "10";
        // Channel id falls back to DeviceManager.agentid when HumeSDK reports none. A non-numeric
        // channel makes Integer.parseInt throw before the request starts.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))){
            req.channel_id = DeviceManager.agentid;
        }else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().message(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<PageBean<MessageItem>>>() {
                    @Override
                    public void onSuccess(BaseResponse<PageBean<MessageItem>> messageBean) {
                        getView().hideLoading();
                        ((IViewContract.IRefreshView)getView()).enableNoMore(messageBean.data.lastPage==page);
                        // Set from the page that was sent, captured before the request. A reply
                        // therefore advances paging relative to its own request, not to whatever
                        // lastPage holds now.
                        lastPage = page + 1;
                        //数据
                        List<MessageItem> data = messageBean.data.data;
                        // Only a refresh clears the list and reports emptiness. An empty load-more
                        // page leaves the earlier items shown and does not trigger the no-data
                        // state.
                        if (isRefresh){
                            ((IViewContract.IRefreshView)getView()).notDate(data.size() == 0);
                            list.clear();
                        }
                        list.addAll(data);
                        ((IViewContract.IMessageView)getView()).message(list);
                    }

                    @Override
                    public void onFail(String msg) {
                        getView().showToast(msg);
                        getView().hideLoading();
                    }
                });
    }

    /**
     * Fetches one message by id and passes the returned data straight to the details view before
     * hiding the loader.
     */
    public void messageDetails(String id) {
        getView().showLoading();
        ReqMessageDetails req = new ReqMessageDetails();
        req.username = UserManager.getInstance().getUsername(getView().getContext(),false);
        req.token = UserManager.getInstance().getToken(getView().getContext());
        req.id = id;
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))){
            req.channel_id = DeviceManager.agentid;
        }else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().messageDetails(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<MessageDetailsBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<MessageDetailsBean> messageDetailsBean) {
                        ((IViewContract.IMessageDetailsView)getView()).messageDetails(messageDetailsBean.data);
                        getView().hideLoading();
                    }

                    @Override
                    public void onFail(String msg) {
                        getView().showToast(msg);
                        getView().hideLoading();
                    }
                });
    }

    /**
     * Marks every message read. Success shows no toast and only reports true to call, while
     * failure shows the server message and reports false.
     */
    public void allRead(OnInterfaceCalled call){
        getView().showLoading();
        ReqAllRead req = new ReqAllRead();
        req.token = UserManager.getInstance().getToken(getView().getContext());
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))){
            req.channel_id = DeviceManager.agentid;
        }else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().allRead(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse) {
                        getView().hideLoading();
                        if (call!=null){
                            call.onCall(true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        getView().showToast(msg);
                        getView().hideLoading();
                        if (call!=null){
                            call.onCall(false);
                        }
                    }
                });
    }
}
