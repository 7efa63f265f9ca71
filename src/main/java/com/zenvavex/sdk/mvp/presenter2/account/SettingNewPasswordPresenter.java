/*
 * Submits a new password and its repeat to the password-reset endpoint, shows loading while the
 * request runs and reports the result to an optional callback.
 */
package com.zenvavex.sdk.mvp.presenter2.account;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.g1677.sdk.utils.Util;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.service.net.req.ReqReSettingPassword;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;
import com.zenvavex.sdk.util.Constants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingNewPasswordPresenter extends BasePresenter {

    public void reSettingPassword(String password, String repassword, final OnInterfaceCalled call) {
        // Loading is shown before the request is built, and no local check compares the two
        // passwords.
        getView().showLoading();
        ReqReSettingPassword params = new ReqReSettingPassword();
        params.password = password;
        params.rePassword = repassword;
        // The request also carries a fixed check token from Constants and a device id from
        // Util.getUniquePsuedoID.
        params.checkToken = Constants.CHECK_TOKEN;
        params.imeil = Util.getUniquePsuedoID();
        // Uses the Hume channel when set, else DeviceManager.agentid; Integer.parseInt throws on a
        // non-numeric channel.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            params.channel_id = DeviceManager.agentid;
        } else {
            params.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().resettingPassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<Object>>() {
                    // Neither callback checks whether the view is still attached; loading is
                    // hidden before the optional callback gets false here or true on success.
                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        getView().hideLoading();
                        if (call != null) call.onCall(false);
                    }

                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        getView().showToast("设置完成");
                        getView().hideLoading();
                        if (call != null) call.onCall(true);
                    }
                });

    }
}
