/*
 * Fetches the privacy policy for the current channel and hands it to a caller-supplied callback.
 * The view shows loading before the request and hides it on both outcomes; failures also show the
 * message as a toast. On error the callback's second argument is the failure message; on success
 * it is the PrivacyPolicyBean from the response.
 */
package com.zenvavex.sdk.mvp.presenter2;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.PrivacyPolicyBean;
import com.zenvavex.sdk.entity.BaseRequset;
import com.zenvavex.sdk.listener.OnInterfaceCalledData;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PrivacyPolicyPresenter extends BasePresenter {

    public void privacyPolicy(OnInterfaceCalledData call) {
        getView().showLoading();
        // Called only for its effect, and the returned instance is discarded. It runs before the
        // channel fallback below reads DeviceManager.agentid.
        DeviceManager.getInstance(getView().getContext());
        BaseRequset baseRequset = new BaseRequset();
        if (TextUtils.isEmpty(HumeSDK.getChannel(getView().getContext()))) {
            baseRequset.channel_id = DeviceManager.agentid;
        } else {
            baseRequset.channel_id = Integer.parseInt(HumeSDK.getChannel(getView().getContext()));
        }
        ServiceApi2.getInstance().privacyPolicy(baseRequset).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<PrivacyPolicyBean>>() {
            @Override
            public void onFail(String message) {
                getView().showToast(message);
                getView().hideLoading();
                if (call != null)
                    call.onCall(false,message);
            }

            @Override
            public void onSuccess(BaseResponse<PrivacyPolicyBean> baseResponse) {
                getView().hideLoading();
                // No toast is shown on success; only the callback receives the policy data.
                if (call != null)
                    call.onCall(true,baseResponse.data);
            }
        });
    }
}
