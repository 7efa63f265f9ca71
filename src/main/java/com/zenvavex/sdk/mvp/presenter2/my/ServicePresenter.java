/*
 * Loads the user's issue list in pages of 10 and hands the accumulated list to an IServiceView,
 * using the same paging scheme as the message list. The lastPage field holds the next page to
 * request and advances only after a successful load. A refresh restarts at page 1 and replaces the
 * list, while a load-more appends the following page.
 */
package com.zenvavex.sdk.mvp.presenter2.my;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.PageBean;
import com.zenvavex.sdk.bean.my.IssueItem;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.service.net.req.ReqListBase;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ServicePresenter extends BasePresenter {
    /**
     * Holds every issue loaded since the last refresh; the view always receives this full list.
     */
    private final List<IssueItem> list = new ArrayList<>();
    private int lastPage = 1;
    public void service(boolean isRefresh) {
        getView().showLoading();
        ReqListBase req = new ReqListBase();
        req.username = UserManager.getInstance().getUsername(getView().getContext(),false);
        req.token = UserManager.getInstance().getToken(getView().getContext());
        // Example: after a refresh succeeds lastPage is 2, so service(false) asks for page 2. A
        // failure leaves lastPage unchanged, so the retry asks for the same page.
        int page = isRefresh ? 1 : lastPage;
        req.page = String.valueOf(page);
        req.pageSize = "10";
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))){
            req.channel_id = DeviceManager.agentid;
        }else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().service(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<PageBean<IssueItem>>>() {
                    @Override
                    public void onSuccess(BaseResponse<PageBean<IssueItem>> serviceBean) {
                        getView().hideLoading();
                        ((IViewContract.IRefreshView)getView()).enableNoMore(serviceBean.data.lastPage==page);
                        lastPage = page + 1;
                        //数据
                        List<IssueItem> data = serviceBean.data.data;
                        // notDate is reported only on a refresh, judged from the size of page 1
                        // alone.
                        if (isRefresh){
                            ((IViewContract.IRefreshView)getView()).notDate(data.size() == 0);
                            list.clear();
                        }
                        list.addAll(data);
                        ((IViewContract.IServiceView)getView()).service(list);
                    }

                    @Override
                    public void onFail(String msg) {
                        getView().showToast(msg);
                        getView().hideLoading();
                    }
                });
    }
}
