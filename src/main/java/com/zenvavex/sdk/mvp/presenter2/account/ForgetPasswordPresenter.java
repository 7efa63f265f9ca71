/*
 * Drives the forgotten-password flow in two server calls: sendSms asks for a code for a phone
 * number, and checkCode verifies that code for a chosen user. A successful sendSms stores the
 * returned user list in UserManager. A successful checkCode stores the returned check token in the
 * static Constants.CHECK_TOKEN, where later steps can read it. Each request carries the device
 * pseudo-ID and a channel id, runs on the IO scheduler and reports on the main thread through
 * OnInterfaceCalled.
 */
package com.zenvavex.sdk.mvp.presenter2.account;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.g1677.sdk.utils.Util;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.account.CheckForgetPasswordEntity;
import com.zenvavex.sdk.bean.account.UserListEntity;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.service.net.req.ReqCheckForgetPasswordCode;
import com.zenvavex.sdk.service.net.req.ReqSendForgetPasswordSms;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;
import com.zenvavex.sdk.util.Constants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 忘记密码
 */
public class ForgetPasswordPresenter extends BasePresenter {

    /**
     * Shows loading on the view first, and both outcomes hide it. Requires an attached view; call
     * may be null.
     */
    public void checkCode(String phone, String code, String userId, OnInterfaceCalled call) {
        getView().showLoading();
        ReqCheckForgetPasswordCode reqCheckCode = new ReqCheckForgetPasswordCode();
        reqCheckCode.phone = phone;
        reqCheckCode.code = code;
        reqCheckCode.imeil = Util.getUniquePsuedoID();
        reqCheckCode.userId = userId;
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            reqCheckCode.channel_id = DeviceManager.agentid;
        } else {
            reqCheckCode.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().checkForgetPasswordCode(reqCheckCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<CheckForgetPasswordEntity>>() {
                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        getView().hideLoading();
                        if (call != null)
                            call.onCall(false);
                    }

                    @Override
                    public void onSuccess(BaseResponse<CheckForgetPasswordEntity> baseResponse) {
                        // Overwrites any earlier check token. baseResponse.data is dereferenced
                        // directly, so a success response must carry data.
                        Constants.CHECK_TOKEN = baseResponse.data.checkToken;
                        getView().hideLoading();
                        if (call != null)
                            call.onCall(true);
                    }
                }
        );
    }

    /**
     * Requires an attached view for the channel lookup and the result toasts; call may be null.
     */
    public void sendSms(String phone, String s, String s1, OnInterfaceCalled call) {
        ReqSendForgetPasswordSms reqSendSms = new ReqSendForgetPasswordSms();
        reqSendSms.phone = phone;
        reqSendSms.imeil = Util.getUniquePsuedoID();
        // Same channel rule as checkCode: the HumeSDK channel parsed as an int when it is
        // non-empty, otherwise DeviceManager.agentid.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            reqSendSms.channel_id = DeviceManager.agentid;
        } else {
            reqSendSms.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().sendForgetPasswordSms(reqSendSms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<UserListEntity>>() {
                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        getView().hideLoading();
                        if (call != null)
                            call.onCall(false);
                    }

                    @Override
                    public void onSuccess(BaseResponse<UserListEntity> baseResponse) {
                        // The list is saved before the toast and the callback, so a caller
                        // reacting to true can already read it from UserManager.
                        UserManager.getInstance().setUserList(baseResponse.data);
                        getView().showToast("短信已发送");
                        if (call != null)
                            call.onCall(true);
                    }


                }
        );
    }
}
