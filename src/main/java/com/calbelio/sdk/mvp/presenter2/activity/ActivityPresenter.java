/*
 * Loads a paged list of activities and the details of a single activity from ServiceApi2, then
 * hands the results to the attached view. Every request carries the user's token and a channel id.
 * The channel id comes from HumeSDK's channel string when that string is non-empty, and from
 * DeviceManager.agentid otherwise. Requests run on the io scheduler and deliver on the Android
 * main thread. The list call keeps state across calls: lastPage holds the next page to ask for,
 * and list gathers every item loaded since the last refresh.
 */
package com.calbelio.sdk.mvp.presenter2.activity;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.calbelio.sdk.DeviceManager;
import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.bean.BaseResponse;
import com.calbelio.sdk.bean.PageBean;
import com.calbelio.sdk.bean.activity.ActivityDetail;
import com.calbelio.sdk.bean.activity.ActivityItem;
import com.calbelio.sdk.mvp.BasePresenter;
import com.calbelio.sdk.mvp.IViewContract;
import com.calbelio.sdk.service.net.req.ReqActivityDetails;
import com.calbelio.sdk.service.net.req.ReqListBase;
import com.calbelio.sdk.service.net.serviceapi.DefaultObserver;
import com.calbelio.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动
 */
public class ActivityPresenter extends BasePresenter {

    /**
     * Next page to request on a non-refresh call. It starts at 1 and is set only on success, so a
     * failed load leaves it unchanged and the same page is asked for again.
     */
    private int lastPage = 1;

    /**
     * Items loaded since the last refresh, in load order. The same instance is passed to the view
     * each time, so the view always sees the cumulative list.
     */
    private final List<ActivityItem> list = new ArrayList<>();

    /**
     * On success getView() is cast to both IRefreshView and IActivityView, so the attached view
     * must implement both or a ClassCastException is thrown.
     */
    public void activity(boolean isRefresh) {
        getView().showLoading();
        ReqListBase reqBase = new ReqListBase();
        reqBase.username = UserManager.getInstance().getUsername(getView().getContext(),false);
        reqBase.token = UserManager.getInstance().getToken(getView().getContext());
        // A refresh always asks for page 1, and a load-more uses lastPage. For example, once pages
        // 1 and 2 have succeeded, lastPage is 3.
        int page = isRefresh ? 1 : lastPage;
        reqBase.page = String.valueOf(page);
        reqBase.pageSize = String.valueOf(10);
        // TextUtils.isEmpty is true for null or "", and either case falls back to agentid. A
        // non-numeric channel string makes Integer.parseInt throw NumberFormatException before any
        // request is sent.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))){
            reqBase.channel_id = DeviceManager.agentid;
        } else {
            reqBase.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().activity(reqBase)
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
                        getView().hideLoading();
                        // "No more" is decided by comparing the page count sent by the server with
                        // the page just requested. Example: with page 3 and a response lastPage of
                        // 3, enableNoMore(true) is called and lastPage becomes 4.
                        int lastPageResponse = response.data.lastPage;
                        ((IViewContract.IRefreshView) getView()).enableNoMore(lastPageResponse == page);
                        lastPage = page + 1;
                        List<ActivityItem> responseList = response.data.data;
                        // Only a refresh reports the empty state and drops old items, so an empty
                        // page on load-more leaves the list as it was.
                        if (isRefresh) {
                            ((IViewContract.IRefreshView) getView()).notDate(responseList.size() == 0);
                            list.clear();
                        }
                        list.addAll(responseList);
                        ((IViewContract.IActivityView) getView()).activityList(list);
                    }
                });
    }

    /**
     * This is a single request with no paging state. It sends the token, id and channel id but no
     * username, and the view must implement IActivityDetailsView.
     */
    public void activityDetails(String id){
        getView().showLoading();
        ReqActivityDetails reqBase = new ReqActivityDetails();
        reqBase.token = UserManager.getInstance().getToken(getView().getContext());
        reqBase.id = id;
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))){
            reqBase.channel_id = DeviceManager.agentid;
        } else {
            reqBase.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().activityDetails(reqBase)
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
