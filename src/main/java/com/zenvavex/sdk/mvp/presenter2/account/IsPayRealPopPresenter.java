/*
 * Checks whether the current user is real-name verified and, if not, asks the server whether to
 * show the verification prompt before payment. isRealName shows this class's own progress dialog,
 * queries isVerified, and either reports true or passes the same request on to isPayRealPop.
 * isPayRealPop opens the certification fragment when the server's isPayPopup exceeds 1; otherwise
 * it reports false. The dialog and its tip view are created on the first showLoading and reused
 * afterwards, so they stay bound to the first Context passed in.
 */
package com.zenvavex.sdk.mvp.presenter2.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.ViewManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.account.PayPopupBean;
import com.zenvavex.sdk.entity.RealNameEntity;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.service.net.req.ReqIsVerified;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;
import com.zenvavex.sdk.util.MResource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IsPayRealPopPresenter extends BasePresenter {

    private Dialog mProgress;

    private TextView mTipView;

    /**
     * Builds the dialog from resources looked up by name through MResource and keeps the tip text
     * view so showProgress can change its text. The dialog cannot be dismissed with the back key
     * or an outside touch, so only dismissProgress closes it.
     */
    private void createDialog(Context context) {
        mProgress = new Dialog(context, MResource.getIdByName(context, "style", "game1677_base_style_customDialog"));
        View view = LayoutInflater.from(context)
                .inflate(MResource.getIdByName(context, "layout", "base_fragment_progress_dialog"), null);
        mProgress.setCancelable(false);
        mProgress.setCanceledOnTouchOutside(false);
        mTipView = view.findViewById(MResource.getIdByName(context, "id", "id_progress_tv_tip"));
        mProgress.setContentView(view);
    }

    private void dismissProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    /**
     * Reuses the token and channel from isRealName's request. On failure the dialog is hidden, a
     * toast is shown only if a view is attached, and the callback is not called. When isPayPopup
     * is 2 or more, the certification fragment is started on context, which must be an Activity,
     * and again the callback is not called.
     */
    private void isPayRealPop(Context context,ReqIsVerified reqIsVerified, OnInterfaceCalled callback) {
        ServiceApi2.getInstance().isPayRealPop(reqIsVerified).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<PayPopupBean>>() {
            @Override
            public void onFail(String message) {
                hideLoading();
                if (!isViewAttached()) {
                    return;
                }
                getView().showToast(message);
            }

            @Override
            public void onSuccess(BaseResponse<PayPopupBean> baseResponse) {
                hideLoading();
                if (baseResponse.data.isPayPopup>1) {
                    ViewManager.startFragment((Activity) context, "com.zenvavex.sdk.ui.CertificationFragment");
                } else {
                    callback.onCall(false);
                }
            }
        });
    }

    /**
     * Requires createDialog to have run first; showLoading makes sure of this.
     */
    private void showProgress(String tip) {
        mTipView.setText(tip);
        mProgress.show();
    }

    public void hideLoading() {
        dismissProgress();
    }

    public void isRealName(Context context, OnInterfaceCalled callback) {
        showLoading(context);
        ReqIsVerified reqIsVerified = new ReqIsVerified();
        reqIsVerified.token = UserManager.getInstance().getToken(context);
        if (TextUtils.isEmpty(HumeSDK.getChannel(context))) {
            reqIsVerified.channel_id = DeviceManager.agentid;
        } else {
            reqIsVerified.channel_id = Integer.parseInt(HumeSDK.getChannel(context));
        }
        ServiceApi2.getInstance().isVerified(reqIsVerified).subscribeOn(Schedulers
        .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<RealNameEntity>>() {
            @Override
            public void onSuccess(BaseResponse<RealNameEntity> baseResponse) {
                // Any isVerified value other than 1 counts as unverified. In that case the dialog
                // stays up through the second request and is hidden there.
                if (baseResponse.data.isVerified!=1) {
                    isPayRealPop(context, reqIsVerified, callback);
                }else{
                    hideLoading();
                    callback.onCall(true);
                }
            }

            @Override
            public void onFail(String message) {
                hideLoading();
                callback.onCall(false);
            }
        });
    }

    public void showLoading(Context context) {
        if (mProgress == null) {
            createDialog(context);
        }
        showProgress("加载中。。");
    }
}
