/*
 * Requests an SMS code for binding a phone number, and submits the phone number with that code to
 * bind it to the current account. Both requests fix type to "1" and attach the user's token and a
 * channel id. The channel id is HumeSDK's channel string parsed as an int when non-empty, else
 * DeviceManager.agentid. Requests run on the io scheduler and deliver on the main thread. Outcomes
 * are shown as toasts and, when a callback is given, reported as true or false. No state is kept
 * between calls.
 */
package com.calbelio.sdk.mvp.presenter2.my;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.calbelio.sdk.DeviceManager;
import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.bean.BaseResponse;
import com.calbelio.sdk.listener.OnInterfaceCalled;
import com.calbelio.sdk.mvp.BasePresenter;
import com.calbelio.sdk.service.net.req.ReqBindPhone;
import com.calbelio.sdk.service.net.req.ReqSendBindOrChangeBindSms;
import com.calbelio.sdk.service.net.serviceapi.DefaultObserver;
import com.calbelio.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 绑定手机号
 */
public class BindPhonePresenter extends BasePresenter {
    /**
     * Loading is shown before the request and hidden on either outcome. On success the fixed
     * "bound" toast precedes call.onCall(true). On failure the server message is toasted, then
     * call.onCall(false). A null call is skipped.
     */
    public void bindPhone(String phone, String code, OnInterfaceCalled call) {
        getView().showLoading();
        ReqBindPhone reqBindPhone = new ReqBindPhone();
        reqBindPhone.phone = phone;
        reqBindPhone.code = code;
        // The request type is always "1" here, whatever the caller is doing.
        reqBindPhone.type = "1";
        reqBindPhone.username = UserManager.getInstance().getUsername(getView().getContext(),false);
        reqBindPhone.token = UserManager.getInstance().getToken(getView().getContext());
        // An empty or null channel string uses agentid. A non-numeric one makes Integer.parseInt
        // throw before the request is built further.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))){
            reqBindPhone.channel_id = DeviceManager.agentid;
        } else {
            reqBindPhone.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().bindPhone(reqBindPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<Object>>() {
                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        getView().hideLoading();
                        if (call!=null){
                            call.onCall(false);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        getView().showToast("绑定成功");
                        getView().hideLoading();
                        if (call!=null){
                            call.onCall(true);
                        }
                    }
                });
    }

    /**
     * The request token is read from UserManager and its type is set to "1". On success the fixed
     * "sent" toast is shown, then call.onCall(true). On failure the server message is toasted,
     * then call.onCall(false).
     */
    public void sendSms(String phone, String token, String type, OnInterfaceCalled call) {
        ReqSendBindOrChangeBindSms reqBase = new ReqSendBindOrChangeBindSms();
        reqBase.phone = phone;
        reqBase.token = UserManager.getInstance().getToken(getView().getContext());
        reqBase.type = "1";
        // The same channel rule as bindPhone applies: parsed HumeSDK channel when non-empty,
        // agentid otherwise.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))){
            reqBase.channel_id = DeviceManager.agentid;
        } else {
            reqBase.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().sendBindOrChangeBindSms(reqBase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<Object>>() {
                    @Override
                    public void onFail(String message) {
                        getView().showToast(message);
                        getView().hideLoading();
                        if (call!=null){
                            call.onCall(false);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        getView().showToast("短信已发送");
                        getView().hideLoading();
                        if (call!=null){
                            call.onCall(true);
                        }
                    }
                });
    }

}
