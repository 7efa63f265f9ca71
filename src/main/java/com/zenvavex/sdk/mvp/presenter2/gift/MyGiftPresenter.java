/*
 * Loads the user's own gifts page by page, filtered by a type string that is sent to the service
 * unchanged. The request holds the user name, token, page, a page size of ten and a channel id,
 * runs on an IO thread, and on the main thread the no-more and empty states are updated and the
 * view gets the gathered list.
 */
package com.zenvavex.sdk.mvp.presenter2.gift;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.PageBean;
import com.zenvavex.sdk.bean.gift.MyGiftItem;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.service.net.req.ReqMyGift;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包
 */
public class MyGiftPresenter extends BasePresenter {
    /**
     * The page cursor and list are shared by every type value, so a non-refresh call after
     * switching type continues the previous type's page count and appends to its items.
     */
    private int lastPage = 1;
    private final List<MyGiftItem> list = new ArrayList<>();

    //礼包列表
    public void myGift(boolean isRefresh,String type) {
        getView().showLoading();
        ReqMyGift reqMyGift = new ReqMyGift();
        reqMyGift.username = UserManager.getInstance().getUsername(getView().getContext(), false);
        reqMyGift.token = UserManager.getInstance().getToken(getView().getContext());
        // A refresh always asks for page 1; otherwise it asks for the page after the last
        // successful load.
        int page = isRefresh ? 1 : lastPage;
        reqMyGift.page = String.valueOf(page);
        reqMyGift.pageSize = "10";
        reqMyGift.type = type;
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            reqMyGift.channel_id = DeviceManager.agentid;
        }else {
            reqMyGift.channel_id= Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().myGift(reqMyGift)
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
                        int total = response.data.lastPage;
                        ((IViewContract.IRefreshView) getView()).enableNoMore(total == page);
                        lastPage = page + 1;
                        List<MyGiftItem> list = response.data.data;
                        if (isRefresh) {
                            ((IViewContract.IRefreshView) getView()).notDate(list.size() == 0);
                            MyGiftPresenter.this.list.clear();
                        }
                        // Appends the new page after any earlier pages, or after the cleared list
                        // on a refresh.
                        MyGiftPresenter.this.list.addAll(list);
                        ((IViewContract.IMyGiftView) getView()).myGiftList(MyGiftPresenter.this.list);
                    }
                });
    }
}
