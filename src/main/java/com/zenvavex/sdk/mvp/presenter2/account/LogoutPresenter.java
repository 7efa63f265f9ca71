/*
 * Asks the server to log out the session identified by the stored token, tagged with a channel id.
 * The call runs on the IO scheduler and reports true or false to the caller on the main thread. No
 * view is touched, and this code does not clear any local session state.
 */
package com.zenvavex.sdk.mvp.presenter2.account;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.mvp.Iface.ILogoutPresenter;
import com.zenvavex.sdk.service.net.req.ReqToken;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LogoutPresenter extends BasePresenter implements ILogoutPresenter {

    @Override
    public void logout(Context context, OnInterfaceCalled call) {
        ReqToken reqToken = new ReqToken();
        reqToken.token = UserManager.getInstance().getToken(context);
        if (TextUtils.isEmpty(HumeSDK.getChannel(context))) {
            reqToken.channel_id = DeviceManager.agentid;
        } else {
            reqToken.channel_id = Integer.parseInt(HumeSDK.getChannel(context));
        }
        ServiceApi2.getInstance().logout(reqToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<Object>>() {
            @Override
            public void onFail(String message) {
                call.onCall(false);
            }

            @Override
            public void onSuccess(BaseResponse<Object> baseResponse) {
                call.onCall(true);
            }
        });
    }
}
