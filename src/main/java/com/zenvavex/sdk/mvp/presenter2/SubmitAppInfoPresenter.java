/*
 * Sends an app-info submission that carries only a channel id and expects nothing back. The
 * request runs on the IO scheduler and both result handlers are empty, so the caller gets no
 * outcome and no view is touched; only a Context is needed.
 */
package com.zenvavex.sdk.mvp.presenter2;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.service.net.req.ReqSubmitAppInfo;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SubmitAppInfoPresenter extends BasePresenter {

    public void submitAppInfo(Context context) {
        ReqSubmitAppInfo reqSubmitAppInfo = new ReqSubmitAppInfo();
        // A non-empty HumeSDK channel is parsed as an int; otherwise DeviceManager.agentid is
        // used. This runs before the request is built, so a non-numeric channel throws
        // NumberFormatException to the caller.
        if (TextUtils.isEmpty(HumeSDK.getChannel(context))) {
            reqSubmitAppInfo.channel_id = DeviceManager.agentid;
        } else {
            reqSubmitAppInfo.channel_id = Integer.parseInt(HumeSDK.getChannel(context));
        }
        ServiceApi2.getInstance().submitAppInfo(reqSubmitAppInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<Object>>() {
            @Override
            public void onFail(String message) {

            }

            @Override
            public void onSuccess(BaseResponse<Object> baseResponse) {

            }
        });
    }
}
