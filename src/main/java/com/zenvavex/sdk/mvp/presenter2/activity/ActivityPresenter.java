/*
 * Loads the paged activity list and single activity details from the remote service for the
 * attached view. Both methods fill a request with the user's token, a channel id and their own
 * parameters, run the call on an IO thread and deliver results on the Android main thread. The
 * list path keeps a page cursor and the items gathered across calls, so non-refresh calls append
 * consecutive pages of ten, while a refresh restarts from page one. Each method shows the loading
 * indicator first and hides it in both the success and failure callbacks.
 */
package com.zenvavex.sdk.mvp.presenter2.activity;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.PageBean;
import com.zenvavex.sdk.bean.activity.ActivityDetail;
import com.zenvavex.sdk.bean.activity.ActivityItem;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.service.net.req.ReqActivityDetails;
import com.zenvavex.sdk.service.net.req.ReqListBase;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动
 */
public class ActivityPresenter extends BasePresenter {
    /**
     * Next page to request on a load-more call; it advances only on success, so a failed page is
     * requested again next time.
     */
    private int lastPage = 1;
    /**
     * Items from every page loaded since the last refresh; the view is handed this same list each
     * time, not just the new page.
     */
    private final List<ActivityItem> list = new ArrayList<>();

    //活动
    public void activity(boolean isRefresh) {
        getView().showLoading();
        ReqListBase reqListBase = new ReqListBase();
        reqListBase.username = UserManager.getInstance().getUsername(getView().getContext(), false);
        reqListBase.token = UserManager.getInstance().getToken(getView().getContext());
        // Captured here and read in the callback, so the page checks and the cursor update refer
        // to the page actually requested.
        int page = isRefresh ? 1 : lastPage;
        reqListBase.page = String.valueOf(page);
        reqListBase.pageSize = "10";
        // Prefers the channel reported by HumeSDK, which must then be a decimal integer string for
        // Integer.parseInt, otherwise falls back to DeviceManager.agentid.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            reqListBase.channel_id = DeviceManager.agentid;
        }else {
            reqListBase.channel_id= Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().activity(reqListBase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<PageBean<ActivityItem>>>() {
                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        getView().hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<PageBean<ActivityItem>> response) {
                        // The view must implement IRefreshView and IActivityView, since it is cast
                        // to both below.
                        getView().hideLoading();
                        // Server's last page number; with a value of 3, loading page 3 turns on
                        // the no-more state and loading page 2 leaves it off.
                        int total = response.data.lastPage;
                        ((IViewContract.IRefreshView) getView()).enableNoMore(total == page);
                        lastPage = page + 1;
                        List<ActivityItem> list = response.data.data;
                        // The empty state is set only on a refresh, so an empty later page leaves
                        // the earlier items shown.
                        if (isRefresh) {
                            ((IViewContract.IRefreshView) getView()).notDate(list.size() == 0);
                            ActivityPresenter.this.list.clear();
                        }
                        ActivityPresenter.this.list.addAll(list);
                        ((IViewContract.IActivityView) getView()).activityList(ActivityPresenter.this.list);
                    }
                });
    }

    //活动详情
    public void activityDetails(String id) {
        getView().showLoading();
        // Details carry only the token, the id and the channel, with no username or paging.
        ReqActivityDetails activityDetails = new ReqActivityDetails();
        activityDetails.token = UserManager.getInstance().getToken(getView().getContext());
        activityDetails.id = id;
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            activityDetails.channel_id = DeviceManager.agentid;
        }else {
            activityDetails.channel_id= Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().activityDetails(activityDetails)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<ActivityDetail>>() {
                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        getView().hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<ActivityDetail> response) {
                        getView().hideLoading();
                        ((IViewContract.IActivityDetailsView) getView()).activityDetails(response.data);
                    }
                });
    }

}
