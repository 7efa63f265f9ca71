/*
 * Drives phone-number registration for the SDK's account screens. register checks the input and
 * posts a mobile registration, then reports the outcome to the shared
 * SDKManagerPresenter.loginListener. On success it stores the session and runs the real-name check
 * before closing the view. The real-name check is a chain: isRealName asks whether the token is
 * verified and, if not, isLoginRealPop asks whether a forced certification popup is required.
 * sendSms requests the code the user types into register, and every request runs on the io
 * scheduler and delivers its result on the Android main thread.
 */
package com.zenvavex.sdk.mvp.presenter2.account;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.ViewManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.account.LoginPopupBean;
import com.zenvavex.sdk.bean.account.UserEntity;
import com.zenvavex.sdk.entity.RealNameEntity;
import com.zenvavex.sdk.listener.LoginResult;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.mvp.presenter.SDKManagerPresenter;
import com.zenvavex.sdk.service.net.req.ReqIsVerified;
import com.zenvavex.sdk.service.net.req.ReqSendSms;
import com.zenvavex.sdk.service.net.req.ReqUserRegister;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;
import com.zenvavex.sdk.ui.FloatView;
import com.zenvavex.sdk.util.CheckUtils;
import com.zenvavex.sdk.util.DialogUtil;
import com.zenvavex.sdk.util.MResource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Holds no state of its own; every method reads the view through getView(), so each call assumes a
 * view is attached when it starts.
 */
public class RegisterPhonePresenter extends BasePresenter {


    //是否开启强制弹出实名认证窗口
    private void isLoginRealPop(final ReqIsVerified params, final OnInterfaceCalled callback) {
        // Reached only from isRealName when the account is unverified; the callback gets true on
        // failure or when no popup is needed, and is not called when the certification fragment
        // opens.
        ServiceApi2.getInstance().isLoginRealPop(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<LoginPopupBean>>() {
                    @Override
                    public void onFail(String message) {
                        // Results that arrive after the view is detached are dropped, so the
                        // callback does not run either.
                        if (!isViewAttached())
                            return;
                        getView().showToast(message);
                        callback.onCall(true);
                    }

                    @Override
                    public void onSuccess(BaseResponse<LoginPopupBean> response) {
                        if (!isViewAttached())
                            return;
                        // Only values above 1 force the popup; for example 0 or 1 fall to the else
                        // branch and finish the flow.
                        if (response.data.isLoginPopup > 1) {
                            // The token is URL-encoded only to confirm one exists; if encoding
                            // throws, the empty default stays and the toast branch below is taken.
                            String sign = "";
                            try {
                                sign = URLEncoder.encode(UserManager.getInstance().getToken(getView().getContext()), "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // Returns without calling the callback, so the caller's follow-up,
                            // such as closing the screen in register, does not run.
                            if (TextUtils.isEmpty(sign)) {
                                getView().showToast("token 不能为空");
                                return;
                            }

                            // The cast requires the view's context to be an Activity; the flow
                            // then continues inside the certification fragment.
                            ViewManager.startFragment((Activity) getView().getContext(), "com.zenvavex.sdk.ui.CertificationFragment");

                        } else {
                            callback.onCall(true);
                        }
                    }
                });
    }

    /**
     * 是否实名
     */
    public void isRealName(final String token, final OnInterfaceCalled callback) {
        final ReqIsVerified req = new ReqIsVerified();
        req.token = token;
        // The channel id comes from the package's Hume channel when present, else from
        // DeviceManager.agentid; a non-numeric channel makes Integer.parseInt throw before any
        // request is sent.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            req.channel_id = DeviceManager.agentid;
        } else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().isVerified(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<RealNameEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<RealNameEntity> response) {
                        // Any value other than 1 counts as unverified; the attach check for that
                        // path happens inside isLoginRealPop.
                        if (response.data.isVerified != 1) {
                            isLoginRealPop(req, callback);
                        } else {
                            if (!isViewAttached())
                                return;
                            getView().showToast("登录成功");
                            callback.onCall(true);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (!isViewAttached())
                            return;
                        getView().showToast(message);
                        // Loading is hidden here through DialogUtil as well as by whatever the
                        // caller's callback does.
                        DialogUtil.hideLoading();
                        callback.onCall(true);
                    }
                });
    }


    /**
     * 手机号注册
     */
    public void register(String username, String pwd, String smsCode) {
        // Checks run in order and stop at the first failure: all three fields filled, a valid
        // phone number, then password length.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(smsCode)) {
            getView().showToast(getView().getContext().getString(MResource.getIdByName(getView().getContext(), "string", "game1677_string_phone_or_validcode_not_null")));
            return;
        }

        if (!CheckUtils.isPhone(username)) {
            getView().showToast(getView().getContext().getString(MResource.getIdByName(getView().getContext(), "string", "game1677_string_error_phone")));
            return;
        }

        // Accepts 6 to 15 characters inclusive: a 5-character password is rejected, 15 is
        // accepted, 16 is rejected.
        if (pwd.length() < 6 || pwd.length() > 15) {
            getView().showToast(getView().getContext().getString(MResource.getIdByName(getView().getContext(), "string", "game1677_string_error_pwd")));
            return;
        }

        // Loading stays up until a request callback hides it; on success that happens only after
        // the real-name check calls back.
        getView().showLoading();

        final ReqUserRegister phoneLogin = new ReqUserRegister();
        phoneLogin.username = username;
        phoneLogin.smsCode = smsCode;
        phoneLogin.password = pwd;
        phoneLogin.type = "mobile";
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            phoneLogin.channel_id = DeviceManager.agentid;
        } else {
            phoneLogin.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }


        ServiceApi2.getInstance().register(phoneLogin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<UserEntity>>() {
                    @Override
                    public void onFail(String message) {
                        // The shared login listener is optional; failures reach it with code -999
                        // and the server's message.
                        if (SDKManagerPresenter.loginListener != null) {
                            SDKManagerPresenter.loginListener.onError(-999, message);
                        }
                        getView().showToast(message);
                        getView().hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<UserEntity> response) {
                        UserEntity data = response.data;
                        if (SDKManagerPresenter.loginListener != null) {
                            LoginResult loginResult = new LoginResult();
                            loginResult.token = data.token;
                            // The listener receives the sub-account name, while the saved session
                            // keeps both the main and sub names.
                            loginResult.username = data.subUsername;
                            SDKManagerPresenter.loginListener.onSuccess(loginResult);
                        }

                        FloatView.getInstance().showFloat();
                        // The password from the request is passed along with the token, both
                        // usernames and the offline time.
                        UserManager.getInstance().saveToken(getView().getContext(), false, data.token, data.username, phoneLogin.password, data.subUsername, data.offlinetime);
                        // The screen closes on every callback from isRealName; it stays open only
                        // when the certification fragment opens or the token check stops early.
                        isRealName(data.token, new OnInterfaceCalled() {
                            @Override
                            public void onCall(boolean success) {
                                getView().hideLoading();
                                getView().close();
                            }
                        });
                    }
                });


    }


    /**
     * The callback is optional and receives false on failure and true once the server accepts the
     * send; the action sent is always register.
     */
    public void sendSms(String mobile, String action, String smsType, final OnInterfaceCalled call) {
        ReqSendSms sms = new ReqSendSms();
        sms.action = "register";
        sms.mobile = mobile;
        // The channel id is resolved the same way as for registration.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            sms.channel_id = DeviceManager.agentid;
        } else {
            sms.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }

        ServiceApi2.getInstance()
                .sendSms(
                        sms
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<Object>>() {
                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        if (call != null) call.onCall(false);
                    }

                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        getView().showToast("短信已发送");
                        if (call != null) call.onCall(true);
                    }
                });
    }
}
