/*
 * Loads the user's own gifts page by page and passes the accumulated list to the view. A type
 * string is forwarded unchanged to the server with each request. lastPage and list persist between
 * calls: a refresh asks for page 1 and clears list, while a load-more asks for lastPage and
 * appends. Both are updated only in the success handler. Each request also carries username, token
 * and a channel id taken from HumeSDK's channel string or DeviceManager.agentid.
 */
package com.calbelio.sdk.mvp.presenter2.gift;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.calbelio.sdk.DeviceManager;
import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.bean.BaseResponse;
import com.calbelio.sdk.bean.PageBean;
import com.calbelio.sdk.bean.gift.MyGiftItem;
import com.calbelio.sdk.mvp.BasePresenter;
import com.calbelio.sdk.mvp.IViewContract;
import com.calbelio.sdk.service.net.req.ReqMyGift;
import com.calbelio.sdk.service.net.serviceapi.DefaultObserver;
import com.calbelio.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼包
 */
public class MyGiftPresenter extends BasePresenter {

    /**
     * Next page for a load-more. It advances only after a successful response.
     */
    private int lastPage = 1;
    /**
     * My-gift items gathered since the last refresh, passed to myGiftList by reference.
     */
    private final List<MyGiftItem> list = new ArrayList<>();

    /**
     * type is not part of the paging state. If a different type is passed with isRefresh false,
     * its items are fetched at the current lastPage and appended after the earlier ones.
     */
    public void myGift(boolean isRefresh,String type) {
        getView().showLoading();
        ReqMyGift reqBase = new ReqMyGift();
        reqBase.username = UserManager.getInstance().getUsername(getView().getContext(),false);
        reqBase.token = UserManager.getInstance().getToken(getView().getContext());
        int page = isRefresh ? 1 : lastPage;
        reqBase.page = String.valueOf(page);
        reqBase.pageSize = String.valueOf(10);
        reqBase.type = type;
        // An empty or null channel string uses agentid. Otherwise the string is parsed, and a
        // non-numeric value throws before the request is made.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))){
            reqBase.channel_id = DeviceManager.agentid;
        } else {
            reqBase.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().myGift(reqBase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<PageBean<MyGiftItem>>>() {
                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        getView().hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<PageBean<MyGiftItem>> response) {
                        getView().hideLoading();
                        // Compared with the requested page: "no more" means the requested page equals
                        // the server's last page.
                        int lastPageResponse = response.data.lastPage;
                        ((IViewContract.IRefreshView) getView()).enableNoMore(lastPageResponse == page);
                        lastPage = page + 1;
                        List<MyGiftItem> responseList = response.data.data;
                        // A refresh with an empty first page reports notDate(true) and empties the
                        // list before appending.
                        if (isRefresh) {
                            ((IViewContract.IRefreshView) getView()).notDate(responseList.size() == 0);
                            list.clear();
                        }
                        list.addAll(responseList);
                        ((IViewContract.IMyGiftView) getView()).myGiftList(list);
                    }
                });
    }
}
