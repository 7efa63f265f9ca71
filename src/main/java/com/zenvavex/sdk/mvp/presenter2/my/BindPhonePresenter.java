/*
 * Drives phone binding for the logged-in account. sendSms asks the backend to text a verification
 * code with request type "1", and bindPhone then submits the phone together with that code. Each
 * method builds a request from UserManager's username or token plus a channel id, runs the
 * ServiceApi2 call on the io scheduler, and handles the reply on the Android main thread. The
 * screen gets a toast and a hidden loader, and the caller gets the optional OnInterfaceCalled
 * flag: true on success, false on failure.
 */
package com.zenvavex.sdk.mvp.presenter2.my;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.service.net.req.ReqBindPhone;
import com.zenvavex.sdk.service.net.req.ReqSendBindOrChangeBindSms;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BindPhonePresenter  extends BasePresenter {
    /**
     * Submits phone and code as a bind request. The loader is shown first and is hidden in both
     * callbacks, so it never stays up after a reply arrives.
     */
    public void bindPhone(String phone,String code,OnInterfaceCalled call){
        getView().showLoading();
        ReqBindPhone reqBindPhone = new ReqBindPhone();
        reqBindPhone.phone = phone;
        reqBindPhone.code = code;
        // The same type "1" goes out in sendSms below, while RebindPhonePresenter sends "2" for
        // its code request.
        reqBindPhone.type = "1";
        reqBindPhone.username = UserManager.getInstance().getUsername(getView().getContext(),false);
        reqBindPhone.token = UserManager.getInstance().getToken(getView().getContext());
        // Channel id comes from HumeSDK. If that is null or empty, as TextUtils.isEmpty treats
        // both, it falls back to DeviceManager.agentid. Otherwise the channel string must be a
        // decimal integer: Integer.parseInt throws NumberFormatException for text like "abc"
        // before any request is sent.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))){
            reqBindPhone.channel_id = DeviceManager.agentid;
        }else {
            reqBindPhone.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().bindPhone(reqBindPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse) {
                        getView().showToast("绑定成功");
                        getView().hideLoading();
                        // call may be null. The toast and loader still update, and only the result
                        // flag is skipped.
                        if (call!=null){
                            call.onCall(true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        getView().showToast(msg);
                        getView().hideLoading();
                        if (call!=null){
                            call.onCall(false);
                        }
                    }
                });
    }
    /**
     * Requests the bind SMS for phone. The request carries phone, token, type and channel but no
     * username, and this method does not show the loader itself even though both callbacks hide
     * it.
     */
    public void sendSms(String phone,String extras,String code,OnInterfaceCalled call){

        ReqSendBindOrChangeBindSms req = new ReqSendBindOrChangeBindSms();
        req.phone = phone;
        req.token = UserManager.getInstance().getToken(getView().getContext());
        req.type = "1";
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))){
            req.channel_id = DeviceManager.agentid;
        }else {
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
                        if (call!=null){
                            call.onCall(true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // The failure toast shows the message handed over by DefaultObserver, and
                        // the caller gets false so it can keep the user on the code step.
                        getView().showToast(msg);
                        getView().hideLoading();
                        if (call!=null){
                            call.onCall(false);
                        }
                    }
                });
    }
}
