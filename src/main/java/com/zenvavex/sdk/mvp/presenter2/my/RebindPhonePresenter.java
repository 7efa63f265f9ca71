/*
 * Drives changing the account's bound phone through several backend calls. unbindPhoneCode asks
 * for a code without naming a phone. checkUnbindPhoneCode verifies a code and stores the returned
 * checkToken in the static Constants.CHECK_TOKEN. sendSms requests a code for a given phone with
 * type "2", and unbindPhone submits a code, the phone and that stored checkToken. Because of the
 * shared static field, checkUnbindPhoneCode has to succeed before unbindPhone, or unbindPhone
 * sends whatever token the field already holds. Each call builds its request from UserManager plus
 * a channel id, runs on the io scheduler, answers on the main thread, and reports to an optional
 * OnInterfaceCalled.
 */
package com.zenvavex.sdk.mvp.presenter2.my;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.my.CheckUnbindPhoneBean;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.service.net.req.ReqCheckUnbindPhoneCode;
import com.zenvavex.sdk.service.net.req.ReqSendBindOrChangeBindSms;
import com.zenvavex.sdk.service.net.req.ReqUnbindPhone;
import com.zenvavex.sdk.service.net.req.ReqUnbindPhoneCode;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;
import com.zenvavex.sdk.util.Constants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RebindPhonePresenter extends BasePresenter {
    /**
     * Requests an SMS code for phone with type "2", where BindPhonePresenter sends "1". It does
     * not show the loader itself, though both callbacks hide it.
     */
    public void sendSms(String phone, String extras, String code, OnInterfaceCalled call) {
        ReqSendBindOrChangeBindSms req = new ReqSendBindOrChangeBindSms();
        req.phone = phone;
        req.token = UserManager.getInstance().getToken(getView().getContext());
        req.type = "2";
        // Same channel rule as every request here. An empty HumeSDK channel falls back to
        // DeviceManager.agentid; otherwise the channel text is parsed as an int, and a non-numeric
        // value throws NumberFormatException before the request is made.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            req.channel_id = DeviceManager.agentid;
        } else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }

        ServiceApi2.getInstance().sendBindOrChangeBindSms(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse) {
                        getView().showToast("短信已发送");
                        getView().hideLoading();
                        if (call != null) {
                            call.onCall(true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        getView().showToast(msg);
                        getView().hideLoading();
                        if (call != null) {
                            call.onCall(false);
                        }
                    }
                });
    }

    /**
     * Asks for the unbind verification SMS. The request holds only username, token and channel,
     * with no phone number, and success shows the SMS-sent toast.
     */
    public void unbindPhoneCode(String extra, String checkToken, OnInterfaceCalled call) {
        getView().showLoading();
        ReqUnbindPhoneCode req = new ReqUnbindPhoneCode();
        req.username = UserManager.getInstance().getUsername(getView().getContext(), false);
        req.token = UserManager.getInstance().getToken(getView().getContext());
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            req.channel_id = DeviceManager.agentid;
        } else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().unbindPhoneCode(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse) {
                        getView().showToast("短信已发送");
                        getView().hideLoading();
                        if (call != null) {
                            call.onCall(true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        getView().showToast(msg);
                        getView().hideLoading();
                        if (call != null) {
                            call.onCall(false);
                        }
                    }
                });
    }

    /**
     * Verifies the code from unbindPhoneCode. On success the server's checkToken is kept in the
     * static Constants.CHECK_TOKEN rather than in this presenter, so it outlives this presenter
     * instance and is visible to any code that reads that field.
     */
    public void checkUnbindPhoneCode(String code, OnInterfaceCalled call) {
        getView().showLoading();
        ReqCheckUnbindPhoneCode req = new ReqCheckUnbindPhoneCode();
        req.username = UserManager.getInstance().getUsername(getView().getContext(), false);
        req.token = UserManager.getInstance().getToken(getView().getContext());
        // Only the code goes in the request; the phone it was sent to is not repeated here.
        req.code = code;
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            req.channel_id = DeviceManager.agentid;
        } else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().checkUnbindPhone(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<CheckUnbindPhoneBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<CheckUnbindPhoneBean> checkUnbindPhoneBeanBaseResponse) {
                        // Stored before hideLoading and the callback. A caller that starts the
                        // next step from onCall(true) therefore already sees the new token.
                        Constants.CHECK_TOKEN = checkUnbindPhoneBeanBaseResponse.data.checkToken;
                        getView().hideLoading();
                        if (call != null) {
                            call.onCall(true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        getView().showToast(msg);
                        getView().hideLoading();
                        if (call != null) {
                            call.onCall(false);
                        }
                    }
                });
    }

    /**
     * Final step: sends the new phone and its code with the checkToken saved by
     * checkUnbindPhoneCode. On success it shows the rebind-complete toast.
     */
    public void unbindPhone(String code, String phone,OnInterfaceCalled call) {
        getView().showLoading();
        ReqUnbindPhone req = new ReqUnbindPhone();
        req.username = UserManager.getInstance().getUsername(getView().getContext(), false);
        req.token = UserManager.getInstance().getToken(getView().getContext());
        req.code = code;
        req.phone = phone;
        // Read from the static field at call time. Nothing in this presenter clears it after use,
        // so later calls reuse the same token until checkUnbindPhoneCode stores a new one.
        req.checkToken = Constants.CHECK_TOKEN;
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            req.channel_id = DeviceManager.agentid;
        } else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().unbindPhone(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse) {
                        getView().showToast("换绑成功");
                        getView().hideLoading();
                        if (call != null) {
                            call.onCall(true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure the stored checkToken is left as it was, so the caller can
                        // retry unbindPhone without verifying the old phone again.
                        getView().showToast(msg);
                        getView().hideLoading();
                        if (call != null) {
                            call.onCall(false);
                        }
                    }
                });
    }
}
