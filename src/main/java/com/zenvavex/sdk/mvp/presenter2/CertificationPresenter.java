/*
 * Submits a real-name verification request (real name and ID number) for the logged-in user and
 * drives the attached view through it. The request carries the stored username and token plus a
 * channel id, runs on the IO scheduler and delivers its result on the Android main thread. Failure
 * shows the server message and reports false; success shows a fixed toast, closes the view and
 * reports true. The loading indicator is hidden on both paths.
 */
package com.zenvavex.sdk.mvp.presenter2;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.service.net.req.ReqCertification;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CertificationPresenter extends BasePresenter {

    /**
     * Requires an attached view, because getView() is used both before the request and inside both
     * result handlers. call may be null.
     */
    public void certification(String realName, String idcard, OnInterfaceCalled call) {
        getView().showLoading();
        ReqCertification reqRealName = new ReqCertification();
        reqRealName.realname = realName;
        reqRealName.idcard = idcard;
        reqRealName.username = UserManager.getInstance().getUsername(getView().getContext(), false);
        reqRealName.token = UserManager.getInstance().getToken(getView().getContext());
        // The channel id is the HumeSDK channel for this context parsed as an int; when that is
        // null or empty, the static DeviceManager.agentid is used instead. A non-numeric channel
        // makes Integer.parseInt throw NumberFormatException before any request is sent.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            reqRealName.channel_id = DeviceManager.agentid;
        } else {
            reqRealName.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().certification(reqRealName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<Object>>() {
                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        getView().hideLoading();
                        if (call != null)
                            call.onCall(false);
                    }

                    @Override
                    public void onSuccess(BaseResponse<Object> baseResponse) {
                        getView().showToast("认证成功");
                        getView().hideLoading();
                        // close() runs before the callback, so the caller learns of success only
                        // after the view has been asked to close.
                        getView().close();
                        if (call != null)
                            call.onCall(true);
                    }
                }
        );
    }
}
