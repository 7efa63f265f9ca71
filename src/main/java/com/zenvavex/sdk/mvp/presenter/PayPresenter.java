/*
 * Runs a checkout screen for an Activity that also implements IIPayBaseView. onPCreate copies the
 * order from the launching Intent's charge_* extras into a ReqPay, registers a broadcast receiver
 * for asynchronous results, binds the views, and then asks ServiceApi2.getPayInfo for the
 * channels, balances and vouchers. preparePayType splits that response into the two balances, the
 * voucher list and the third-party channel grid. computeResultPrice recomputes the amount still
 * owed whenever a checkbox, voucher or balance changes. On confirm, validPay, preparePayParam and
 * pay run in that order, and pay routes the server's PayEntity to an H5 page, an external VIEW
 * intent or a success report sent through the static mOnPayResultListener.
 */
package com.zenvavex.sdk.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.hume.readapk.HumeSDK;
import com.g1677.sdk.utils.DisplayUtil;
import com.g1677.sdk.utils.MLog;
import com.zenvavex.sdk.AppLogManager;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.PayReceiver;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.ViewManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.pay.LebiEntity;
import com.zenvavex.sdk.bean.pay.PayEntity;
import com.zenvavex.sdk.bean.pay.PayInfoBean;
import com.zenvavex.sdk.bean.pay.PayTypeEntity;
import com.zenvavex.sdk.bean.pay.PayVoucherItem;
import com.zenvavex.sdk.bean.pay.PlatformEntity;
import com.zenvavex.sdk.listener.OnPayResultListenter;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.mvp.Iface.IIPayBaseView;
import com.zenvavex.sdk.mvp.Iface.IPayPresenter;
import com.zenvavex.sdk.mvp.view.PayTypeAdapter;
import com.zenvavex.sdk.mvp.view.PayVoucherAdapter;
import com.zenvavex.sdk.widget.recyclerview.itemDecoration.decorations.GridLayoutDivider;
import com.zenvavex.sdk.service.net.req.ReqPay;
import com.zenvavex.sdk.service.net.req.ReqPayInfo;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;
import com.zenvavex.sdk.util.FileUitl;
import com.zenvavex.sdk.util.Constants;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.util.MgLog;
import com.zenvavex.sdk.util.OperationUtil;
import androidx.cardview.widget.CardView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PayPresenter extends BasePresenter implements IPayPresenter {
    /**
     * Static, so it is shared by every presenter instance and stays set after this screen closes.
     * Every path that reports a result checks it for null first, so leaving it unset only silences
     * the reports.
     */
    public static OnPayResultListenter mOnPayResultListener;
    /**
     * Exclusive-coin (ptb) balance counted toward this order. It is zero while that checkbox is
     * off, and it is loaded from mLebiEntity.amount when the box is checked.
     */
    private Double mCurrentLebiValue = 0d;
    /**
     * mCurrentPlatformValue is the platform-coin balance counted toward the order, and is zero
     * while its box is off. mDesultPrice is what is left for a third-party channel after the
     * voucher, the discount and the balance, as computed by computeResultPrice, which clamps it at
     * zero in its voucher and balance steps.
     */
    private double mCurrentPlatformValue = 0,mDesultPrice = 0;
    /**
     * initView rebuilds this request. computeResultPrice, preparePayParam and the channel adapter
     * callback then mutate it in place until pay sends it.
     */
    private ReqPay mReq;
    private PayReceiver mPayReceiver;
    private Activity mActivtiy;
    private IIPayBaseView mActivityIBaseView;
    private int mActivityRequestCode = 10001;
    /**
     * True while the exclusive-coin checkbox is on. The two checkbox listeners keep this flag and
     * isPlatform from both being true: each listener clears the other flag whenever it sets its
     * own.
     */
    private boolean isSupportPtb = false;
    /**
     * All these views are bound in initView by resource name and are null before it runs, so no
     * listener or price computation may run earlier.
     */
    private TextView mResultTv,payBtn,mPlatformTv,mPrivilegePtbTv,payTypeArrowView,discountView,discountMoneyView;
    private RecyclerView voucherRecyclerView,payTypeRecyclerView;
    private CheckBox platformCheckBox,privilegePtbCheckBox;
    /**
     * isPlatform starts true, so the platform branch of computeResultPrice is taken before any
     * checkbox event. isVoucher is true while a voucher amount is applied to the price.
     */
    private  boolean isPlatform = true,isVoucher = false;
    /**
     * payType is the third-party channel chosen in the grid, defaulting to the first listed one.
     * orderId is the id from the last pay response and is passed to success callbacks.
     */
    private String payType = "",orderId = "";
    /**
     * isOpen tracks whether the channel grid is expanded, isOpenVoucher whether the voucher list
     * is open, and isVoucherData whether the server returned at least one voucher.
     */
    private boolean isOpen = false,isOpenVoucher = false,isVoucherData  = false;
    private RelativeLayout platformRl,privilegePlatformRl,discountRl,voucherRl;
    /**
     * Besides the platform balance, this entity carries the discount ratio and label read by
     * getDiscount and discountShow. Without it, no discount applies.
     */
    private PlatformEntity mPlatformEntity;
    private LebiEntity mLebiEntity;
    /**
     * Only ever incremented, so it is filled once by getPayVoucher and shown in the "有%s张可用" text
     * when a voucher is deselected.
     */
    private int usableVoucherCount;
    private TextView voucherOpenView;
    private View divider;
    private CardView cardView;
    private NestedScrollView scrollView;
    /**
     * Amount taken off by the applied voucher. computeResultPrice lowers it to the order amount
     * when the voucher is worth more than the whole order.
     */
    private double voucherMoney = 0;
    private PayVoucherAdapter payVoucherAdapter;
    /**
     * Collapsed height of the channel grid in dp. setPayTypeDefaultHeight raises it from 55 to
     * 110, and the collapse handler reads it again, so the new value persists.
     */
    private int payTypeDefaultHeight = 55;
    /**
     * Amount removed by the percentage discount, kept for discountShow and the summary text. It is
     * only reassigned on passes where a discount applies.
     */
    private Double discountMoney = 0.0d;

    /**
     * Host setup. The view passed in is cast to Activity, so it must be the Activity itself. The
     * request built here is replaced in initView by one with the same fields plus servername, and
     * that later request is the one pay sends.
     */
    @Override
    public void onPCreate(IIPayBaseView mIBaseView, Bundle savedInstanceState) {
        this.mActivtiy = (Activity) mIBaseView;
        mActivityIBaseView = mIBaseView;
        mReq = new ReqPay();
        mReq.token = UserManager.getInstance().getToken(mActivtiy);
        mReq.phoneBrand = android.os.Build.BRAND;
        mReq.phoneModel = android.os.Build.MODEL;
        // charge_money defaults to 0.0, so mReq.money always holds String.valueOf of a double, for
        // example "6.0". The many Double.parseDouble calls on it later therefore always get a
        // number.
        mReq.money = String.valueOf(mActivtiy.getIntent().getDoubleExtra("charge_money", 0.0d));
        mReq.roleId = mActivtiy.getIntent().getStringExtra("charge_roleid");
        mReq.roleName = mActivtiy.getIntent().getStringExtra("charge_rolename");
        mReq.roleLevel = mActivtiy.getIntent().getStringExtra("charge_rolelevel");
        mReq.productname =mActivtiy.getIntent().getStringExtra("charge_productname");
        mReq.serverId = mActivtiy.getIntent().getStringExtra("charge_serverid");
        // A non-empty HumeSDK.getChannel value must be a decimal integer, or Integer.parseInt
        // throws NumberFormatException. An empty one falls back to DeviceManager.agentid.
        if (TextUtils.isEmpty(HumeSDK.getChannel(mActivtiy))){
            mReq.channel_id = DeviceManager.agentid;
        }else {
            mReq.channel_id = Integer.parseInt(HumeSDK.getChannel(mActivtiy));
        }
        mReq.attach = mActivtiy.getIntent().getStringExtra("charge_attach");
        // Order matters. The receiver and the views must exist before getPayInfo, because its
        // response handler fills views, and a later payment result arrives through the receiver.
        registerPayCallPay();
        initView();
        getPayInfo(mReq.roleId,mReq.serverId);
    }

    /**
     * Only RESULT_OK is acted on. The request code and the data are ignored, the exclusive-coin
     * label is refreshed and the summary is recomputed.
     */
    @Override
    public void onPActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Shows the raw double, for example "12.5", not the two-decimal form that prepareLebi
            // uses.
            mPrivilegePtbTv.setText(String.valueOf(mCurrentLebiValue));
            computeResultPrice();
        }
    }


    /**
     * The receiver is unregistered before detachView, so broadcasts stop reaching listeners that
     * call the view before the view is detached.
     */
    @Override
    public void onPDestroy() {
        unregisterPayCallback();
        detachView();
    }

    /**
     * Sends the prepared request and dispatches on the reply. The host activity is finished before
     * anything else. The early install check reads the payType field, which is the channel picked
     * in the grid, not reqPay.paytype: when payType contains "wxpay" and FileUitl.isWeixinAvilible
     * returns false, a toast is shown and no request is sent. The paytype that is sent is also
     * recorded in AppLogManager.
     */
    public void pay(ReqPay reqPay) {
        MLog.msg(4,"reqPay :" + reqPay);
        mActivtiy.finish();
        String paytype = reqPay.paytype;
        MLog.msg(4,"paytype :" + paytype);
        if (!TextUtils.isEmpty(payType)&&payType.contains("wxpay")&& !FileUitl.isWeixinAvilible(mActivtiy)){
            mActivityIBaseView.showToast("微信未安装,请安装后再进行支付");
            return;
        }
        // showLoading is matched by hideLoading in both observer callbacks below.
        mActivityIBaseView.showLoading();
        AppLogManager.getInstance().setPayType(paytype);
        ServiceApi2.getInstance()
                .pay(reqPay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<PayEntity>>() {
                    // Failure reports code 1000 with the server or network message, after the
                    // toast and the loader have been dismissed.
                    @Override
                    public void onFail(String msg) {
                        mActivityIBaseView.showToast(msg);
                        mActivityIBaseView.hideLoading();
                        if (mOnPayResultListener != null) {
                            mOnPayResultListener.onError(1000,msg);
                        }
                    }

                    // orderId is stored before onRequestPaySucc, so its success report carries the
                    // new id. The paytype is then matched with contains() in a fixed order, and
                    // the first matching tag wins. For example, "coin-kdh5" matches none of the
                    // earlier tags and reaches the kdh5 branch. Each branch reads its own
                    // parameter object from PayEntity, so the server must fill the object that
                    // belongs to the requested type.
                    @Override
                    public void onSuccess(BaseResponse<PayEntity> res) {
                        PayEntity result = res.data;
                        orderId = result.orderId;
                        mActivityIBaseView.hideLoading();
                        // This runs before any branch. When payStatus is 1 it reports success and
                        // finishes the activity, and no paytype branch below is evaluated.
                        onRequestPaySucc(result);
                        if (result.payStatus == 1) {
                            return;
                        }
                        // Opens the in-app H5 page when FileUitl.isAliPayInstalled is true.
                        // Otherwise it shows a toast and finishes. The referer and orderId from
                        // the response go along to the page.
                        if (reqPay.paytype.contains("old-zfb-wap")){
                            MLog.msg(4,"支付宝支付result :" + result);
                            if (!FileUitl.isAliPayInstalled(mActivtiy)){
                                mActivityIBaseView.showToast("支付宝未安装,请安装后再进行支付");
                                mActivtiy.finish();
                            }else {
                                startAliH5pay(result.alipayParam.mwebUrl,PAY.ALIPAY.visibleName,result.alipayParam.referer,result.orderId);
                                MLog.msg(4,"result :" + result);
                            }
                            return;
                        } else if (reqPay.paytype.contains("wx-wap")){
                            if (!FileUitl.isWeixinAvilible(mActivtiy)){
                                mActivityIBaseView.showToast("微信未安装,请安装后再进行支付");
                                mActivtiy.finish();
                            }else {
                                startWxpayH5(result.wxpayh5.mwebUrl, PAY.WXPAY.visibleName,result.wxpayh5.referer     ,result.orderId);
                            }
                            return;
                        } else if (reqPay.paytype.contains("zfbsmzf")){
                            MLog.msg(4, "支付宝扫码支付result :" + result);
                            WebView webView=new WebView(mActivtiy);
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.loadDataWithBaseURL("about:blank",result.smParam.mwebUrl,"text/html","UTF-8",null);
                            return;
                        } else if (reqPay.paytype.contains("xzzfsmf")) {
                            MLog.msg(4, "新支付宝扫码支付result :" + result);
                            Intent intent= new Intent();
                            Uri content_url =Uri.parse( result.xzzfsmfParam.mwebUrl);
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(content_url);
                            mActivtiy.startActivity(intent);
                            return;
                        } else if (reqPay.paytype.contains("ybzfbh5")) {
                            MLog.msg(4, "ybzfbh5支付result :" + result);
                            if (!FileUitl.isAliPayInstalled(mActivtiy)){
                                mActivityIBaseView.showToast("支付宝未安装,请安装后再进行支付");
                                mActivtiy.finish();
                            }else {
                                Intent intent= new Intent();
                                Uri content_url =Uri.parse("alipays://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode="+result.ybzfbh5Param.mwebUrl);
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(content_url);
                                mActivtiy.startActivity(intent);
                            }
                            return;
                        } else if (reqPay.paytype.contains("ybwxxcx")) {
                            MLog.msg(4, "ybwxxcx支付result :" + result);
                            Intent intent= new Intent();
                            Uri content_url =Uri.parse(result.ybwxxcxParam.mwebUrl);
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(content_url);
                            mActivtiy.startActivity(intent);
                            return;
                        } else if (reqPay.paytype.contains("ybzfbsm")) {
                            MLog.msg(4, "ybzfbsm支付宝扫码支付result :" + result);
                            Intent intent= new Intent();
                            Uri content_url =Uri.parse(result.ybzfbsmParam.mwebUrl);
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(content_url);
                            mActivtiy.startActivity(intent);
                            return;
                        } else if (reqPay.paytype.contains("xxzfwx")) {
                            MLog.msg(4, "微信支付result.xxzfwx_param.mwebUrl :" + result.xxzfwxParam.mwebUrl);
                            Intent intent= new Intent();
                            Uri content_url =Uri.parse( result.xxzfwxParam.mwebUrl);
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(content_url);

                            mActivtiy.startActivity(intent);
                            return;
                        } else if (reqPay.paytype.contains("wxsmzf")) {
                            MLog.msg(4, "微信扫码支付result.wxsmParam.mwebUrl :" + result.wxsmParam.mwebUrl);
                            Intent intent= new Intent();
                            Uri content_url =Uri.parse( result.wxsmParam.mwebUrl);
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(content_url);
                            mActivtiy.startActivity(intent);
                            return;
                        } else if (reqPay.paytype.contains("kdsm")) {
                            MLog.msg(4, "微信扫码支付result.wxsmParam.mwebUrl :" + result.kdsmParam.mwebUrl);
                            Intent intent= new Intent();
                            Uri content_url =Uri.parse( result.kdsmParam.mwebUrl);
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(content_url);
                            mActivtiy.startActivity(intent);
                            return;
                        } else if (reqPay.paytype.contains("wxpay-h5")) {
                            MLog.msg(4, "微信扫码支付result.wxsmParam.mwebUrl :" + result.kdsmParam.mwebUrl);
                            Intent intent= new Intent();
                            Uri content_url =Uri.parse( result.kdsmParam.mwebUrl);
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(content_url);
                            mActivtiy.startActivity(intent);
                            return;
                        }

                        else if (reqPay.paytype.contains("xzzfbzf")) {
                            MLog.msg(4, "现金支付宝支付result.xjZFParam.mwebUrl :" + result.xjZFParam);
                            Intent intent= new Intent();
                            Uri content_url =Uri.parse( result.xjZFParam.mwebUrl);
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(content_url);
                            mActivtiy.startActivity(intent);
                            return;
                        } else if (reqPay.paytype.contains("kdh5")) {
                            MLog.msg(4, "酷点H5-支付result.xdh5Param.mwebUrl :" + result.xdh5Param.mwebUrl);
                            Intent intent= new Intent();
                            Uri content_url =Uri.parse( result.xdh5Param.mwebUrl);
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(content_url);
                            mActivtiy.startActivity(intent);
                            return;
                        }
                        else if (reqPay.paytype.contains("youyiwxh5")){
                            MLog.msg(4,"result.youyiwxh5Param.mwebUrl :" + result.youyiwxh5Param.mwebUrl);
                            Intent intent= new Intent();
                            Uri content_url =Uri.parse( result.youyiwxh5Param.mwebUrl);
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(content_url);
                            mActivtiy.startActivity(intent);
                        }
                        // The two H5 quzhilian types open the in-app page through
                        // openWebViewDialog. The two qr types use ACTION_VIEW like the branches
                        // above.
                        if (reqPay.paytype.contains("quzhilianwxh5")){
                            openWebViewDialog(mActivtiy,result.qzlwxh5Param.mwebUrl,"微信支付",result.qzlwxh5Param.referer,result.orderId);
                        }
                        if (reqPay.paytype.contains("quzhilianwxqr")){
                            MLog.msg(4,"result.quzhilianwxqrParam.mwebUrl :" + result.qzlwxqrParam.mwebUrl);
                            Intent intent= new Intent();
                            Uri content_url =Uri.parse( result.qzlwxqrParam.mwebUrl);
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(content_url);
                            mActivtiy.startActivity(intent);
                        }
                        if (reqPay.paytype.contains("quzhilianaliqr")){
                            MLog.msg(4,"result.quzhilianaliqrParam.mwebUrl :" + result.qzlaliqrParam.mwebUrl);
                            Intent intent= new Intent();
                            Uri content_url =Uri.parse( result.qzlaliqrParam.mwebUrl);
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(content_url);
                            mActivtiy.startActivity(intent);
                        }
                        if (reqPay.paytype.contains("quzhilianalih5")){
                            openWebViewDialog(mActivtiy,result.qzlalih5Param.mwebUrl,PAY.ALIPAY.visibleName,result.qzlalih5Param.referer,result.orderId);
                        }
                    }
                });
    }
    /**
     * Ignores reqPay. It only runs paytype through GetMessage, whose doInBackground returns its
     * first argument unchanged and whose onPostExecute logs it on the main thread.
     */
    public void startIPayNow(ReqPay reqPay,String paytype){
        new GetMessage().execute(paytype);
    }
    /**
     * Echo task: the string given to execute comes back unchanged to onPostExecute, which writes
     * it to MgLog.
     */
    private class GetMessage extends AsyncTask<String, Integer, String>{

        @Override
        protected String doInBackground(String... params) {
            return params[0];
        }

        @Override
        protected void onPostExecute(String payType) {
            MgLog.msg(payType);
        }
    }
    /**
     * Acts only when payStatus is 1. It reports Constants.PAY.PAY_SUCESS with the orderId field,
     * so callers must set orderId first, as pay's onSuccess does. It then shows a toast and
     * finishes. Any other status is left to the caller.
     */
    public void onRequestPaySucc(PayEntity result) {
        if (result.payStatus ==1){  //充值成功
            if (mOnPayResultListener != null) {
                mOnPayResultListener.onSuccess(Constants.PAY.PAY_SUCESS,orderId);
            }
            mActivityIBaseView.showToast("充值成功");
            mActivtiy.finish();
        }
    }
    /**
     * Starts the H5 pay activity through ViewManager with true as the first argument, then
     * finishes this screen.
     */
    public void startAliH5pay(String aliH5, String payText, String referer,String orderid) {
        ViewManager.startH5PayWebActivity(true, aliH5, payText,mActivtiy,referer,orderid);
        mActivtiy.finish();
    }

    /**
     * Identical to startAliH5pay apart from parameter names. The label and URL decide what the H5
     * page shows.
     */
    public void startWxpayH5(String wxH5, String payText, String referer,String orderid) {
        ViewManager.startH5PayWebActivity(true, wxH5, payText,mActivtiy,referer,orderid);
        mActivtiy.finish();
    }

    /**
     * Listens for the "aoy.wx.BroadcastRecevier" action with RECEIVER_NOT_EXPORTED, so only
     * broadcasts from within this app are delivered. Each of the three outcomes reports through
     * mOnPayResultListener, hides the loader and finishes the activity. unregisterPayCallback in
     * onPDestroy removes the receiver again.
     */
    public void registerPayCallPay() {
        mPayReceiver = new PayReceiver();
        mActivtiy.registerReceiver(mPayReceiver, new IntentFilter("aoy.wx.BroadcastRecevier"),
                Context.RECEIVER_NOT_EXPORTED);
        mPayReceiver.setOnPayInfoListener(new PayReceiver.onPayInfoListener() {
            @Override
            public void onSuccess(Context context) {
                // orderId is whatever the last pay response set. It stays "" if this broadcast
                // arrives with no order made on this screen.
                if (mOnPayResultListener != null) {
                    mOnPayResultListener.onSuccess(Constants.PAY.PAY_SUCESS,orderId);
                }
                mActivityIBaseView.hideLoading();
                mActivtiy.finish();
            }

            @Override
            public void onError(String errorMsg) {
                // errorMsg from the receiver is not forwarded. The listener always gets
                // Constants.PAY.PAY_ERROR with a fixed message.
                if (mOnPayResultListener != null) {
                    mOnPayResultListener.onError(Constants.PAY.PAY_ERROR,"用户充值失败");
                }
                mActivityIBaseView.hideLoading();
                mActivtiy.finish();
            }

            @Override
            public void onCancel() {
                if (mOnPayResultListener != null) {
                    mOnPayResultListener.onError(Constants.PAY.PAY_CANCEL,"用户取消充值!");
                }
                mActivityIBaseView.hideLoading();
                mActivtiy.finish();
            }
        });
    }

    /**
     * Skips unregistering when registerPayCallPay never created a receiver.
     */
    public void unregisterPayCallback() {
        if (mPayReceiver != null) {
            mActivtiy.unregisterReceiver(mPayReceiver);
        }
    }

    /**
     * Catalogue of channel tags. name is the substring tested against server pay types
     * (preparePayType filters ZFBSM and WXSM by it). visibleName is the title passed to the H5
     * pages, and iconName is a drawable resource name. amount and isCheck are public mutable
     * fields on shared constants, so a change to them is seen everywhere the constant is used.
     */
    public enum PAY {
        WXPAY("wx", 0, false,"game1677_image_wxpay", "微信支付"),
        ALIPAY("zfb", 0, false, "game1677_image_alipay", "支付宝"),
        ZFBSM("zfbsmzf", 0, false,"game1677_image_zfbsm","支付宝扫码支付"),
        WXSM("wxsmzf", 0, false,"game1677_image_wxsmzf","微信扫码支付"),
        XZZFB("xzzfbzf", 0, false,"game1677_image_alipay_xianjin","支付宝现金支付"),
        KDH5("kdh5", 0, false,"game1677_image_ku_dian","酷点H5"),
        KDSM("kdsm", 0, false,"game1677_image_wxsmzf","微信支付"),
        KDWXPAY_H5("wxpay-h5", 0, false,"game1677_image_wxpay","微信H5支付")
        ;
        public double amount;// 可用余额
        public boolean isCheck;// 是否选中
        public String name;
        public String msg;
        public String iconName;
        public String visibleName;
        /**
         * fount is stored as amount. Every constant passes 0 and false here.
         */
        private PAY(String name, double fount, boolean isCheck, String icon ,String visibleName) {
            this.name = name;
            this.amount = fount;
            this.isCheck = isCheck;
            this.iconName = icon;
            this.visibleName = visibleName;
        }
        /**
         * Intent extra keys. They equal the literal strings that onPCreate and initView read, so a
         * caller launching this screen should put its extras under these names.
         */
        public static final String TAG_CHARGE_MONEY = "charge_money";
        public static final String TAG_CHARGE_ROLEID = "charge_roleid";
        public static final String TAG_CHARGE_ROLENAME = "charge_rolename";
        public static final String TAG_CHARGE_ROLELEVEL = "charge_rolelevel";
        public static final String TAG_CHARGE_PRODUCTNAME = "charge_productname";
        public static final String TAG_CHARGE_SERVERID = "charge_serverid";
        public static final String TAG_CHARGE_ATTACH = "charge_attach";
        public static final String TAG_CHARGE_SERVERNAME = "charge_servername";

    }

    /**
     * Rebuilds mReq from the Intent, replacing onPCreate's copy and adding servername. It then
     * looks up each view through MResource.getIdByName, so the host layout must contain every
     * game1677_ id used here or the casts and calls below fail. It ends with initListener, which
     * needs all of these views bound.
     */
    protected void initView() {
        int orientation = mActivtiy.getResources().getConfiguration().orientation;
        mReq = new ReqPay();
        mReq.token = UserManager.getInstance().getToken(mActivtiy);
        mReq.phoneBrand = android.os.Build.BRAND;
        mReq.phoneModel = android.os.Build.MODEL;
        mReq.money = String.valueOf(mActivtiy.getIntent().getDoubleExtra("charge_money", 0.0d));
        mReq.roleId = mActivtiy.getIntent().getStringExtra("charge_roleid");
        mReq.roleName = mActivtiy.getIntent().getStringExtra("charge_rolename");
        mReq.roleLevel = mActivtiy.getIntent().getStringExtra("charge_rolelevel");
        mReq.productname =mActivtiy.getIntent().getStringExtra("charge_productname");
        mReq.serverId = mActivtiy.getIntent().getStringExtra("charge_serverid");
        mReq.servername = mActivtiy.getIntent().getStringExtra("charge_servername");
        if (TextUtils.isEmpty(HumeSDK.getChannel(mActivtiy))){
            mReq.channel_id = DeviceManager.agentid;
        }else {
            mReq.channel_id = Integer.parseInt(HumeSDK.getChannel(mActivtiy));
        }
        mReq.attach = mActivtiy.getIntent().getStringExtra("charge_attach");
            // Back reports code 0 with a cancel message through the listener, then finishes
            // without touching the receiver.
            final ImageView mBackBtn = (ImageView) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                    "game1677_id_pay_back"));
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPayResultListener != null) {
                        mOnPayResultListener.onError(0,"支付取消");
                    }
                    mActivtiy.finish();
                }
            });

        TextView mMoneyTv = (TextView) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_order_amount"));
        TextView mProductNameTv = (TextView) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_productName"));
        TextView mResultTv_account_role = (TextView) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_account_role"));

        platformCheckBox = (CheckBox) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_ptb_checkbox"));
        privilegePtbCheckBox = (CheckBox) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_privilege_ptb_checkbox"));
        platformRl =  (RelativeLayout) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_ptb_rl"));
        privilegePlatformRl =  (RelativeLayout) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_privilege_ptb_rl"));
        discountRl =   (RelativeLayout) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_discount_rl"));
        voucherRl =   (RelativeLayout) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_voucher_rl"));

        discountMoneyView = (TextView) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_discount_money"));
        discountView = (TextView) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_discount"));
        voucherRecyclerView = (RecyclerView) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_recyclerView_voucher"));
        payTypeRecyclerView = (RecyclerView) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_recyclerView_pay_type"));
        cardView = (CardView) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_cardView"));
        divider = mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_divider"));
        voucherOpenView = (TextView) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_voucher"));
        payTypeArrowView = (TextView) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_pay_type_arrow"));
        mPlatformTv = (TextView) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_balance"));

         mPrivilegePtbTv = (TextView) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_privilege_balance"));
        mResultTv = (TextView) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_pay_result"));
        payBtn = (TextView) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_id_pay_btn_confirm"));
        scrollView = (NestedScrollView) mActivtiy.findViewById(MResource.getIdByName(mActivtiy, "id",
                "game1677_scrollView"));
        mResultTv_account_role.setText(String.format("账号名：%s      角色名：%s", UserManager.getInstance().getUsername(mActivtiy, false),mReq.roleName));
        // mReq.money is always String.valueOf of a double, so parsing it back cannot fail. For
        // example, an order of 6 shows as "¥ 6.0".
        mMoneyTv.setText(String.format(Locale.getDefault(),"¥ %s",Double.parseDouble(mReq.money)));
        if (!TextUtils.isEmpty(mReq.productname)){
            mProductNameTv.setText(String.format(Locale.getDefault(),"（%s）",mReq.productname));
        }
        // The product text is filled in but the view is made INVISIBLE, so it keeps its space in
        // the layout without being seen.
        mProductNameTv.setVisibility(View.INVISIBLE);
        mResultTv.setText("");
        // Placeholder until prepareLebi writes the real exclusive-coin balance.
        mPrivilegePtbTv.setText("0");
        initListener();
    }
    /**
     * Installs every click and check handler. Most of them end in computeResultPrice, so the
     * summary text and the amounts in mReq follow the UI state.
     */
    private void initListener() {
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validPay shows its own toast when it refuses. preparePayParam must run before
                // pay because computeResultPrice cleared mReq.paytype, and only preparePayParam
                // turns the balance and channel state back into the paytype that is sent.
                if (validPay()) {
                    preparePayParam();
                    pay(mReq);
                    MLog.msg(4, "mReq :" + mReq);
                }
            }
        });
        // Checking the exclusive coin unchecks the platform box, and that box's listener then
        // zeroes the platform fields and recomputes. The flags are also set here because
        // setChecked(false) on a box that is already off fires no listener.
        privilegePtbCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    platformCheckBox.setChecked(false);
                    isSupportPtb = true;
                    isPlatform = false;
                    // Uses the full reported balance. A missing entity or an empty amount counts
                    // as zero.
                    if (mLebiEntity != null && !TextUtils.isEmpty(mLebiEntity.amount)){
                        mCurrentLebiValue = Double.parseDouble(mLebiEntity.amount);

                    }else {
                        mCurrentLebiValue = 0.0d;
                    }
                }else {
                    isSupportPtb = false;
                    mCurrentLebiValue = 0.0d;

                }
                computeResultPrice();
            }
        });

        // Tapping the row toggles the box, which fires that box's change listener.
        platformRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                platformCheckBox.setChecked(!platformCheckBox.isChecked());
            }
        });
        privilegePlatformRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                privilegePtbCheckBox.setChecked(!privilegePtbCheckBox.isChecked());
            }
        });
        platformCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    privilegePtbCheckBox.setChecked(false);
                    isPlatform = true;
                    isSupportPtb = false;
                    // mPlatformEntity is only set by platformCoin. Checking this box before a
                    // "coinpay" entry has arrived counts as a zero balance.
                    mCurrentPlatformValue = mPlatformEntity != null ? Double.parseDouble(mPlatformEntity.amount) : 0.0d;
                }else {
                    isPlatform = false;
                    mCurrentPlatformValue = 0.0d;
                }
                computeResultPrice();
            }
        });
        // Toggles the voucher list. showVoucher and hideVoucher also write isOpenVoucher, so the
        // adapter callback can close the list without going through this handler.
        voucherOpenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpenVoucher = !isOpenVoucher;
                if (isOpenVoucher){
                    showVoucher();
                }else {
                    hideVoucher();
                }
            }
        });
        // The grid starts at payTypeDefaultHeight dp, which is 55 unless setPayTypeDefaultHeight
        // has already raised it, with the down arrow and "更多支付方式" label.
        LinearLayout.LayoutParams layoutParams  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dp2px(mActivtiy,payTypeDefaultHeight));
        payTypeArrowView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(mActivtiy,"drawable","game1677_ic_arrow_down"), 0);
        payTypeArrowView.setText("更多支付方式");
        payTypeRecyclerView.setLayoutParams(layoutParams);
        payTypeArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding switches the grid to WRAP_CONTENT and posts fullScroll, so the scroll
                // runs after the new height has been laid out. Collapsing restores the fixed
                // height from payTypeDefaultHeight.
                isOpen = !isOpen;
                LinearLayout.LayoutParams layoutParams;
                if (isOpen){
                    layoutParams  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    payTypeArrowView.setText("收起支付方式");
                    payTypeArrowView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(v.getContext(),"drawable","game1677_ic_arrow_up"), 0);
                    scrollView.post(new Runnable() {
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }else {
                    layoutParams  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dp2px(mActivtiy,payTypeDefaultHeight));
                    payTypeArrowView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(v.getContext(),"drawable","game1677_ic_arrow_down"), 0);
                    payTypeArrowView.setText("更多支付方式");

                }
                payTypeRecyclerView.setLayoutParams(layoutParams);
            }
        });

    }
    /**
     * Refuses only when a balance box is on, no third-party channel is chosen (payType is empty)
     * and something is still owed. Example: order 30, platform balance 10, empty channel list
     * gives mDesultPrice 20 and payType "", so the platform toast shows and pay is not called.
     */
    private boolean validPay() {
        boolean valid = true;
        if (isSupportPtb && privilegePtbCheckBox.isChecked() && TextUtils.isEmpty(payType)&&mDesultPrice>0) {
            mActivityIBaseView.showToast("专属币不足，请选择支付方式");
            valid = false;
        }
        if (isPlatform && platformCheckBox.isChecked()&& TextUtils.isEmpty(payType)&&mDesultPrice>0){
            mActivityIBaseView.showToast("平台币不足，请选择支付方式");
            valid = false;
        }
        return valid;
    }
    /**
     * Recomputes mDesultPrice, the ptb_amt and coin_amt split in mReq and the summary text. It
     * subtracts the voucher first, then applies the discount ratio to what remains, then subtracts
     * the active balance. Example: order 100, voucher 10, discount "0.9", platform balance 50
     * gives total 90, discountMoney 9, total 81, mDesultPrice 31 and coin_amt "50.0". Every
     * non-coupon pass resets mReq.paytype to "".
     */
    private void computeResultPrice() {
        if (isVoucher){
            mDesultPrice = Double.parseDouble(mReq.money) - voucherMoney;
            // A voucher worth at least the order, for example 20 against 15, sets paytype "coupon"
            // and lowers voucherMoney to 15. mDesultPrice 0 makes the format drop the still-to-pay
            // part, and the method returns before any balance is touched.
            if (mDesultPrice<=0){
                mDesultPrice = 0.0d;
                mReq.paytype = "coupon";
                voucherMoney = Double.parseDouble(mReq.money);
                mResultTv.setText(String.format(Locale.getDefault(),"代金劵减¥%s%s",voucherMoney,mDesultPrice!=0?(mDesultPrice==Double.parseDouble(mReq.money)?"还需支付¥":",还需支付¥")+mDesultPrice:""));
                discountRl.setVisibility(View.GONE);
                discountView.setText("");
                discountMoneyView.setText("");
                payTypeVisibility();
                return;
            }
            mReq.paytype = "";
        }else {
            mReq.paytype = "";
            mDesultPrice = Double.parseDouble(mReq.money);
        }
        // With a balance active, the discount applies to the post-voucher total before the balance
        // is subtracted, so the balance only pays for the discounted amount.
        if (isSupportPtb || isPlatform) {
            double total = (Double.parseDouble(mReq.money));
            total = total-voucherMoney;
            if (isDiscount()&&total>0){
                discountMoney = OperationUtil.subtract(total,OperationUtil.multiply(total,getDiscount()));
                total = OperationUtil.subtract(total,discountMoney);
            }
            if (isSupportPtb) {
                mDesultPrice = OperationUtil.subtract(total, mCurrentLebiValue);
                // When the balance covers the rest, only the needed part is charged. For example,
                // total 40 with a balance of 100 gives ptb_amt "40.0" and nothing owed.
                if (mDesultPrice <= 0) {
                    mDesultPrice = 0.0d;
                    //全部使用专属币支付
                    mReq.ptb_amt = total + "";
                }else {
                    //专属币不足，还需用别的渠道补够差价
                    mReq.ptb_amt = mCurrentLebiValue + "";
                }
                // A zero balance writes "0" rather than "0.0" into the request.
                if (mCurrentLebiValue==0){
                    mReq.ptb_amt = 0+"";
                }
                mReq.coin_amt = 0 + "";
                // The two format calls differ only in the condition that puts a comma in front of
                // the still-to-pay amount.
                if (isDiscount() && mDesultPrice>0) {
                    mResultTv.setText(String.format("%s%s%s%s", isVoucher == true ? "代金劵减¥"+voucherMoney + ",":"",isDiscount() ? "折扣减¥" + discountMoney + "," : "", mCurrentLebiValue == 0 ? "":  "专属币抵扣¥" + mReq.ptb_amt, mDesultPrice != 0.0
                            ? ((mDesultPrice != Double.parseDouble(mReq.money)&& isDiscount()) ? ",还需支付¥" : "还需支付¥") + mDesultPrice : ""));
                }else {
                    mResultTv.setText(String.format("%s%s%s%s", isVoucher == true ? "代金劵减¥"+voucherMoney + ",":"",isDiscount() ? "折扣减¥" + discountMoney + "," : "",mCurrentLebiValue == 0 ? "":  "专属币抵扣¥" + mReq.ptb_amt, mDesultPrice != 0.0
                            ? ((mDesultPrice != Double.parseDouble(mReq.money) && mCurrentLebiValue != 0) ? ",还需支付¥" : "还需支付¥") + mDesultPrice : ""));
                }
                payTypeVisibility();
            }
            else{
                mDesultPrice = OperationUtil.subtract(total,  mCurrentPlatformValue);
                if (mDesultPrice <= 0) {
                    mDesultPrice = 0.0d;
                    mReq.coin_amt = total + "";
                }else {
                    mReq.coin_amt =   mCurrentPlatformValue + "";
                }
                if (mCurrentPlatformValue==0){
                    mReq.coin_amt = 0+"";
                }

                mReq.ptb_amt = 0+"";

                mResultTv.setText(String.format("%s%s%s%s", isVoucher == true ? "代金劵减¥"+voucherMoney + ",":"",isDiscount() ? "折扣减¥" + discountMoney + "," : "",mCurrentPlatformValue == 0 ? "": "平台币抵扣¥" + mReq.coin_amt,  (mDesultPrice != 0.0) ?
                        (mDesultPrice != Double.parseDouble(mReq.money) && mCurrentPlatformValue != 0) ? ",还需支付¥" + mDesultPrice : "还需支付¥" + mDesultPrice : ""));
                payTypeVisibility();
            }
            payTypeVisibility();
        } else {
            // Neither balance is active, so both amounts go out as "0" and the discount is taken
            // from the post-voucher price already in mDesultPrice.
            mReq.ptb_amt = 0 + "";
            mReq.coin_amt = 0 + "";
            if (isDiscount() && mDesultPrice > 0){
                discountMoney = OperationUtil.subtract(mDesultPrice,OperationUtil.multiply(mDesultPrice,getDiscount()));
                mDesultPrice = OperationUtil.subtract(mDesultPrice,discountMoney);
            }
            if (!isVoucher) {
                mResultTv.setText(String.format(Locale.getDefault(),"%s%s", isDiscount() ? "折扣减¥" + discountMoney : "", mDesultPrice != 0.0
                        ? ((mDesultPrice != Double.parseDouble(mReq.money) && isDiscount()) ? ",还需支付¥" : "还需支付¥") + mDesultPrice : ""));
            }else {
                mResultTv.setText(String.format(Locale.getDefault(),"代金劵减¥%s,%s%s", voucherMoney, isDiscount() ? "折扣减¥" + discountMoney : "", mDesultPrice != 0.0
                        ? ((mDesultPrice != Double.parseDouble(mReq.money) && isDiscount()) ? ",还需支付¥" : "还需支付¥") + mDesultPrice : ""));
            }
        }
        // discountShow runs last because it reads the final mDesultPrice and discountMoney.
        payTypeVisibility();
        discountShow();
    }

    /**
     * The channel grid and its arrow show only while something is owed and the voucher list is
     * closed. A fully covered order needs no channel.
     */
    private void payTypeVisibility() {
        if (mDesultPrice!=0&&!isOpenVoucher){
            payTypeRecyclerView.setVisibility(View.VISIBLE);
            payTypeArrowView.setVisibility(View.VISIBLE);
        }else {
            payTypeRecyclerView.setVisibility(View.GONE);
            payTypeArrowView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the discount row when discountMoney is positive and either something is still owed or
     * a balance box is on. discountMoney only becomes positive after getDiscount has parsed
     * mPlatformEntity.discount, so mPlatformEntity is set whenever discountStr is read here.
     */
    private void discountShow() {
        if (discountMoney > 0 && mDesultPrice > 0){
            discountRl.setVisibility(View.VISIBLE);
            discountView.setText(mPlatformEntity.discountStr+"：");
            discountMoneyView.setText("-￥"+discountMoney);
        }else if (discountMoney > 0 && (isPlatform ||isSupportPtb )){
            discountRl.setVisibility(View.VISIBLE);
            discountView.setText(mPlatformEntity.discountStr+"：");
            discountMoneyView.setText("-￥"+discountMoney);
        }else {
            discountRl.setVisibility(View.GONE);
            discountView.setText("");
            discountMoneyView.setText("");
        }
    }

    /**
     * Any ratio below 1 counts as a discount. For example, "0.85" means the buyer pays 85 percent.
     */
    private boolean isDiscount(){
        return getDiscount()<1.0;
    }

    /**
     * The broad catch turns a null entity, a null field or an unparsable number into 1, which
     * means no discount.
     */
    private double getDiscount(){
        double discount = 1;
        try {
            discount = Double.parseDouble(mPlatformEntity.discount);
        }catch (Exception e){
            e.printStackTrace();
        }
        return discount;
    }
    /**
     * Builds the final paytype from the flags and the last computeResultPrice. "coupon" is kept
     * with both amounts at "0", and with no balance the grid channel is used. Otherwise the result
     * is "ptb" or "coinpay" when the balance covers everything, the bare channel when the balance
     * is zero, or a "mix-" or "coin-" prefix when both are needed. Example: order 50, ptb balance
     * 30, channel "kdh5" gives owed 20 and "mix-kdh5".
     */
    private void preparePayParam() {
        if (mReq.paytype!=null && mReq.paytype.equals("coupon")){
            //全价代金券使用
            mReq.ptb_amt = 0+"";
            mReq.coin_amt = 0+"";
        }else if (!isSupportPtb && !isPlatform) {
            mReq.paytype = payType;
            mReq.ptb_amt = 0 + "";
            mReq.coin_amt = 0 + "";
        }else {
            if (isSupportPtb) {
                //专属币抵扣
                if (mCurrentLebiValue > 0 && mDesultPrice == 0) {
                    mReq.paytype = "ptb";
                }
                if (mCurrentLebiValue <= 0 && mDesultPrice > 0) {
                    mReq.paytype = payType;
                }
                if (mCurrentLebiValue > 0 && mDesultPrice > 0) {
                    //专属币抵扣后由第三方渠道补差价，paytype为"mix-"加第三方渠道标识
                    mReq.paytype = "mix-" + payType;
                }
            } else {
                //平台币抵扣
                if (mCurrentPlatformValue > 0 && mDesultPrice == 0) {
                    mReq.paytype = "coinpay";
                }
                if (mCurrentPlatformValue <= 0 && mDesultPrice > 0) {
                    mReq.paytype = payType;
                }
                if (mCurrentPlatformValue > 0 && mDesultPrice > 0) {
                    //平台币抵扣后由第三方渠道补差价，paytype为"coin-"加第三方渠道标识
                    mReq.paytype = "coin-" + payType;
                }
            }
        }
    }

    //平台币和专属币余额都为0时，加大支付方式列表的默认高度
    private void setPayTypeDefaultHeight(){
        // A balance whose entity has not arrived yet counts as zero here, so the result depends on
        // whether zsb or platformCoin has already run in this pass.
        if (mPlatformEntity!=null && Double.parseDouble(mPlatformEntity.amount)!=0){
            return;
        }
        if (mLebiEntity!=null && Double.parseDouble(mLebiEntity.amount)!=0){
            return;
        }
        // The raised value is also what the arrow handler restores when the grid is collapsed
        // again.
        payTypeDefaultHeight = 110;
        LinearLayout.LayoutParams layoutParams  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dp2px(mActivtiy,payTypeDefaultHeight));
        payTypeArrowView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(mActivtiy,"drawable","game1677_ic_arrow_down"), 0);
        payTypeArrowView.setText("更多支付方式");
        payTypeRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Shows the exclusive-coin balance with two decimals, so "12.5" becomes "12.50", while
     * mCurrentLebiValue keeps the unrounded value. A null entity or status 0 unchecks and disables
     * the box, so isSupportPtb is false afterwards.
     */
    private void prepareLebi() {

        String lebi = ""+mCurrentLebiValue;
        if (mLebiEntity !=null && !TextUtils.isEmpty(mLebiEntity.amount)){
            String amount = String.format("%.2f",Double.parseDouble(mLebiEntity.amount));
            mPrivilegePtbTv.setText(amount);
            mCurrentLebiValue = Double.parseDouble(mLebiEntity.amount);
        }else {
            mPrivilegePtbTv.setText(lebi);
            mCurrentLebiValue = 0d;
        }
        if (mLebiEntity != null){
            if (mLebiEntity.status == 0){
                mActivityIBaseView.showToast("专属币被冻结，请联系客服");
                privilegePtbCheckBox.setChecked(false);
                privilegePtbCheckBox.setEnabled(false);
            }
        }else {
            privilegePtbCheckBox.setChecked(false);
            privilegePtbCheckBox.setEnabled(false);
        }
    }

    /**
     * Same display rule as prepareLebi for the platform balance. It then forces the platform box
     * on and the exclusive box off, and if the platform box was off, its listener reloads
     * mCurrentPlatformValue and recomputes.
     */
    private void preparePlatform() {
        String platform = ""+mCurrentPlatformValue;
        if (mPlatformEntity !=null && !TextUtils.isEmpty(mPlatformEntity.amount)){
            String amount = String.format("%.2f",Double.parseDouble(mPlatformEntity.amount));
            mPlatformTv.setText(amount);
            mCurrentPlatformValue = Double.parseDouble(mPlatformEntity.amount);
        }else {
            mPlatformTv.setText(platform);
            mCurrentPlatformValue = 0;
        }
        platformCheckBox.setChecked(true);
        privilegePtbCheckBox.setChecked(false);
    }

    /**
     * Two-column grid with 12 dp gaps on every edge. A divider colour of 0 is transparent as an
     * ARGB int, so the decoration only adds spacing.
     */
    private void initPayTypeRecyclerView(List<PayTypeEntity> payChannel) {
       final  GridLayoutDivider itemDecoration = new GridLayoutDivider.Builder()
                .setOrientation(RecyclerView.VERTICAL)
                .drawTopEdgeDivider(true)
                .drawBottomEdgeDivider(true)
                .drawLREdgesDivider(true)
                .setDividerColor(0)
                .setSideDividerColor(0)
                .setDividerThickness(DisplayUtil.dp2px(mActivtiy,12))
                .setSideDividerThickness(DisplayUtil.dp2px(mActivtiy,12))
                .build();

        // Selecting a channel writes both payType and mReq.paytype, but computeResultPrice clears
        // mReq.paytype and preparePayParam rebuilds it from payType, so payType is the value that
        // reaches the request.
        PayTypeAdapter payTypeAdapter = new PayTypeAdapter(payChannel, new PayTypeAdapter.Callback() {
            @Override
            public void callback(PayTypeEntity payTypeEntity) {
                payType = payTypeEntity.payType;
                mReq.paytype = payTypeEntity.payType;
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(mActivtiy,2);
        payTypeRecyclerView.setAdapter(payTypeAdapter);
        payTypeRecyclerView.setLayoutManager(layoutManager);
        payTypeRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Single entry point after getPayInfo. Entries typed exactly "ptb" or "coinpay" are not shown
     * as channels; instead they hand bean.lebiEntity or bean.platformEntity to zsb or
     * platformCoin, and every other entry goes to the grid. Vouchers come next, and
     * computeResultPrice runs last so the first summary already includes the balances and the
     * default voucher.
     */
    private void preparePayType(List<PayTypeEntity> payChannel,PayInfoBean bean) {
        ArrayList<PayTypeEntity> payTypeEntityArrayList = new ArrayList<>();
        // Removes entries while walking the list through Iterator.remove, which avoids the
        // ConcurrentModificationException that a payChannel.remove call inside the loop would
        // raise. This mutates the caller's list.
        if (isEmulator(mActivtiy)){
            Iterator<PayTypeEntity> it = payChannel.iterator();
            while (it.hasNext()){
                PayTypeEntity payTypeEntity = it.next();

                if (payTypeEntity.payType.contains(PayPresenter.PAY.ZFBSM.name)){
                   it.remove();
                }else if (payTypeEntity.payType.contains(PayPresenter.PAY.WXSM.name)){
                    it.remove();
                }
            }
        }
        for (int i = 0; i < payChannel.size(); i++) {
            PayTypeEntity payTypeEntity = payChannel.get(i);
            // Exact equals here, unlike the contains() tests in pay, so a type such as "coin-kdh5"
            // still goes into the grid.
            if ("ptb".equals(payTypeEntity.payType)|| "coinpay".equals(payTypeEntity.payType)){
                if ("ptb".equals(payTypeEntity.payType)){
                    zsb(bean.lebiEntity);
                }else {
                    platformCoin(bean.platformEntity);
                }
            }else {
                payTypeEntityArrayList.add(payChannel.get(i));
            }
        }
        getPayVoucher(bean.payVoucherEntity);
        setupPayTypeData(payTypeEntityArrayList);
        computeResultPrice();
    }

    /**
     * Stores the entity and fills the platform display at once. The row visibility and the default
     * box choice are posted 5 ms later on a Handler of the main looper, so they run after the
     * whole preparePayType pass and override whatever zsb chose.
     */
    private void platformCoin(PlatformEntity entity){
        mPlatformEntity = entity;
        new Handler().postDelayed(new Runnable(){
            public void run() {
                // A positive platform balance wins over the exclusive coin even when both are
                // positive. A zero balance hides the row and checks the exclusive box, whose
                // listener then loads the ptb amount.
                if (Double.parseDouble(mPlatformEntity.amount)>0){
                    platformRl.setVisibility(View.VISIBLE);
                    platformCheckBox.setChecked(true);
                    privilegePtbCheckBox.setChecked(false);
                }else {
                    platformRl.setVisibility(View.GONE);
                    platformCheckBox.setChecked(false);
                    privilegePtbCheckBox.setChecked(true);
                    setPayTypeDefaultHeight();
                }
            }

        }, 5);
        preparePlatform();
        computeResultPrice();
    }

    /**
     * lebiEntity.amount is parsed before prepareLebi's null check, so the entity must be present
     * with a numeric amount. A positive balance shows the row and checks the exclusive box. A zero
     * balance hides it, falls back to the platform box and may enlarge the grid.
     */
    private void zsb(LebiEntity lebiEntity) {
        mLebiEntity = lebiEntity;
        if (Double.parseDouble(lebiEntity.amount)>0){
            privilegePlatformRl.setVisibility(View.VISIBLE);
            platformCheckBox.setChecked(false);
            privilegePtbCheckBox.setChecked(true);
        }else {
            privilegePlatformRl.setVisibility(View.GONE);
            platformCheckBox.setChecked(true);
            privilegePtbCheckBox.setChecked(false);
            setPayTypeDefaultHeight();
        }
        prepareLebi();
    }

    //统计可用代金券张数，满足条件时默认使用第一张代金券
    private void getPayVoucher(List<PayVoucherItem> payVouchers) {
        // The voucher row is shown even for an empty list. isVoucherData stays false then, which
        // stops showVoucher from hiding the rest of the screen.
        voucherRl.setVisibility(View.VISIBLE);
        if (payVouchers!=null&&payVouchers.size()>0){
            for (int i = 0; i < payVouchers.size(); i++) {
                // Example: an order of 50 with vouchers needing 30 and 100 counts one as usable.
                if (Double.parseDouble(mReq.money)>=payVouchers.get(i).minMoney){ //支付金额不小于满减金额
                    usableVoucherCount++;
                }
            }
            setUpVoucher(payVouchers);
            // Only the first voucher is considered for auto-apply. If its minMoney is above the
            // order, none is applied, even when a later voucher would qualify.
            PayVoucherItem payVoucherItem = payVouchers.get(0);
            if (Double.parseDouble(mReq.money)>=payVoucherItem.minMoney){
                voucherOpenView.setText("-￥"+payVouchers.get(0).money);
                voucherOpenView.setTextColor(Color.parseColor("#F15847"));
                mReq.couponMemberId = payVoucherItem.id;
                voucherMoney = payVoucherItem.money;
                isVoucher = true;
            }else {
                voucherOpenView.setText("暂无可用");
                voucherOpenView.setTextColor(Color.parseColor("#999999"));
                mReq.couponMemberId = 0;
                voucherMoney = 0;
                isVoucher = false;
            }
            isVoucherData = true;
        }else {
            isVoucherData = false;
        }
    }

    /**
     * The adapter gets the order amount alongside the list. When its callback reports isChecked
     * true, the voucher is cleared and the usable count is shown; otherwise the tapped voucher is
     * applied. Either way the list closes and the price is recomputed.
     */
    private void setUpVoucher(List<PayVoucherItem> payVouchers) {
        final GridLayoutDivider itemDecoration = new GridLayoutDivider.Builder()
                .setOrientation(RecyclerView.VERTICAL)
                .drawTopEdgeDivider(true)
                .drawBottomEdgeDivider(true)
                .drawLREdgesDivider(true)
                .setDividerColor(0)
                .setSideDividerColor(0)
                .setDividerThickness(DisplayUtil.dp2px(mActivtiy,10))
                .setSideDividerThickness(DisplayUtil.dp2px(mActivtiy,10))
                .build();

        payVoucherAdapter = new PayVoucherAdapter(payVouchers,Double.parseDouble(mReq.money), new PayVoucherAdapter.Callback() {
            @Override
            public void callback(PayVoucherItem payVoucherItem,int pos,boolean isChecked) {
                // Clearing also zeroes voucherMoney and couponMemberId, so the next
                // computeResultPrice charges the full order again.
                if (isChecked){
                    voucherOpenView.setText(String.format(Locale.getDefault(),"有%s张可用",usableVoucherCount));
                    voucherOpenView.setTextColor(Color.parseColor("#999999"));
                    isVoucher = false;
                    mReq.couponMemberId  = 0;
                    voucherMoney = 0;
                    // Passes -1, a value no list position can have, to the adapter's checked
                    // position.
                    payVoucherAdapter.setCheckedPosition(-1);
                }else {
                    voucherOpenView.setText("-￥"+payVoucherItem.money);
                    voucherOpenView.setTextColor(Color.parseColor("#F15847"));
                    isVoucher = true;
                    mReq.couponMemberId = payVoucherItem.id;
                    voucherMoney = payVoucherItem.money;
                    payVoucherAdapter.setCheckedPosition(pos);
                }
                payVoucherAdapter.notifyDataSetChanged();
                hideVoucher();
                computeResultPrice();
            }
        });
        voucherRecyclerView.setAdapter(payVoucherAdapter);
        voucherRecyclerView.setLayoutManager(new LinearLayoutManager(mActivtiy));
        voucherRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Restores what showVoucher hid. The grid comes back only while something is owed, as in
     * payTypeVisibility, and nested scrolling on the outer scroll view is enabled again.
     */
    private void hideVoucher() {
        isOpenVoucher = false;
        if (mDesultPrice!=0){
            payTypeRecyclerView.setVisibility(View.VISIBLE);
            payTypeArrowView.setVisibility(View.VISIBLE);
        }
        mResultTv.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        payBtn.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.GONE);
        scrollView.setNestedScrollingEnabled(true);
        voucherOpenView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(payBtn.getContext(),"drawable","game1677_ic_arrow_down"), 0);

    }
    /**
     * Always flips isOpenVoucher and the arrow, but only swaps the screen to the voucher card when
     * voucher data exists.
     */
    private void showVoucher(){
        isOpenVoucher = true;
        if (isVoucherData){
            payTypeRecyclerView.setVisibility(View.GONE);
            payTypeArrowView.setVisibility(View.GONE);
            mResultTv.setVisibility(View.GONE);
            payBtn.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);
            scrollView.setNestedScrollingEnabled(false);
        }
        voucherOpenView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, MResource.getIdByName(payBtn.getContext(),"drawable","game1677_ic_arrow_up"), 0);
    }
    //获取可用充值方式
    private void getPayInfo(String roleId,String serveId){
        // A failed request shows the message and closes the screen through the view, because
        // nothing on it is filled without this response.
        ReqPayInfo reqPayInfo = new ReqPayInfo();
        reqPayInfo.token = UserManager.getInstance().getToken(mActivtiy);
        reqPayInfo.money = String.valueOf(Double.parseDouble(mReq.money));
        reqPayInfo.roleId = roleId;
        reqPayInfo.serveId = serveId;
        if (TextUtils.isEmpty(HumeSDK.getChannel(mActivtiy))){
            reqPayInfo.channel_id = DeviceManager.agentid;
        }else {
            reqPayInfo.channel_id = Integer.parseInt(HumeSDK.getChannel(mActivtiy));
        }

        // Results are observed on the main thread, which preparePayType relies on because it
        // changes views and creates a Handler on the current looper.
        ServiceApi2.getInstance().getPayInfo(reqPayInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<PayInfoBean>>() {
                    @Override
                    public void onFail(String msg) {
                        mActivityIBaseView.showToast(msg);
                        mActivityIBaseView.close();
                    }

                    @Override
                    public void onSuccess(BaseResponse<PayInfoBean> result) {
                        PayInfoBean bean = result.data;
                        preparePayType(bean.payTypeList,bean);
                    }
                });
    }
    /**
     * Returns false for every context, so preparePayType keeps all channels.
     */
    public static boolean isEmulator(Context context) {
        return false;
    }
    /**
     * The first listed channel becomes the default payType, so a non-empty list has a channel
     * selected before any tap. An empty list leaves payType "" and only logs, and the adapter is
     * built in both cases.
     */
    private void setupPayTypeData(ArrayList<PayTypeEntity> payChannel) {
        for (PayTypeEntity e : payChannel) {
        }
        if (payChannel.size()>0){
            payType = payChannel.get(0).payType;
        }else {
            MgLog.msg("支付方式为空");
        }
        initPayTypeRecyclerView(payChannel);
    }

    /**
     * Starts the same H5 pay activity as startAliH5pay through ViewManager, but does not call
     * finish itself.
     */
    private void openWebViewDialog(Activity activity, String mWebUrl, String payText, String referer, String orderId) {
        MLog.msg(4,"打开内置webviewDialog支付");
        ViewManager.startH5PayWebActivity(true, mWebUrl, payText,activity,referer,orderId);
    }
}
