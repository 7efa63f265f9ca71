/*
 * Submits a password change for the logged-in account. The old password, new password and repeated
 * new password go to ServiceApi2.updatePassword together with the username, token and a channel
 * id. The call runs on the io scheduler, and the result comes back on the main thread as a toast,
 * a hidden loader and a true or false flag to the optional callback.
 */
package com.zenvavex.sdk.mvp.presenter2.my;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.service.net.req.ReqUpdatePassword;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UpdatePasswordPresenter extends BasePresenter {
    public void updatePassword(String oldPassword, String newPassword, String password2, OnInterfaceCalled call){
        getView().showLoading();
        ReqUpdatePassword password = new ReqUpdatePassword();
        password.oldPassword = oldPassword;
        password.newPassword = newPassword;
        // No local comparison of newPassword and password2 happens here; both are sent exactly as
        // given.
        password.rePassword = password2;
        password.username = UserManager.getInstance().getUsername(getView().getContext(),false);
        password.token = UserManager.getInstance().getToken(getView().getContext());
        // Channel id falls back to DeviceManager.agentid when HumeSDK has none. A non-numeric
        // channel makes Integer.parseInt throw before the request starts, and then neither
        // callback runs.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))){
            password.channel_id = DeviceManager.agentid;
        }else {
            password.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().updatePassword(password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse) {
                        getView().showToast("密码修改完成");
                        getView().hideLoading();
                        if (call!=null){
                            call.onCall(true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Failure shows the message from DefaultObserver and reports false, so the
                        // caller can keep the form open for another try.
                        getView().showToast(msg);
                        getView().hideLoading();
                        if (call!=null){
                            call.onCall(false);
                        }
                    }
                });
    }
}
