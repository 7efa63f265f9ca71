/*
 * Fetches the signed-in user's profile from the server and stores it in UserManager. getUserInfo
 * builds a ReqUserInfo from the stored username, token and a channel id, and sends it through
 * ServiceApi2 on an IO thread. The reply is handled on the Android main thread. On success the
 * returned bean is handed to UserManager.setUserInfo before the caller's OnInterfaceCalled
 * receives true; on failure the view shows the message and the callback receives false. The view's
 * loading indicator is shown before the request and hidden in both outcomes.
 */
package com.zenvavex.sdk.mvp.presenter2.my;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.my.UserInfoBean;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.service.net.req.ReqUserInfo;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserInfoPresenter extends BasePresenter {

    public void getUserInfo(final OnInterfaceCalled call) {
        if (getView() != null) {
            getView().showLoading();
        }
        ReqUserInfo req = new ReqUserInfo();
        req.username = UserManager.getInstance().getUsername(getView().getContext(), false);
        req.token = UserManager.getInstance().getToken(getView().getContext());
        // The channel id comes from HumeSDK when it reports a non-empty channel, otherwise from
        // DeviceManager.agentid; a non-numeric channel string makes Integer.parseInt throw
        // NumberFormatException before any request is sent.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            req.channel_id = DeviceManager.agentid;
        } else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }

        ServiceApi2.getInstance().userInfo(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DefaultObserver<BaseResponse<UserInfoBean>>() {
                    @Override
                    public void onFail(String msg) {
                        if (getView() != null) {
                            getView().showToast(msg);
                            getView().hideLoading();
                        }

                        if (call != null) {
                            call.onCall(false);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<UserInfoBean> t) {
                        // The user info is stored before the callback fires, so a caller reacting
                        // to true can already read it from UserManager.
                        UserManager.getInstance().setUserInfo(t.data);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                        if (call != null) {
                            call.onCall(true);
                        }
                    }
                });
    }
}
