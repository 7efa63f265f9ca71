/*
 * Hosts a web page inside an Activity for the SDK's pay, real-name and similar screens. onPCreate
 * reads the URL, title, close flag and pay extras from the launching Intent, then initView wires
 * the back button, progress dialog and WebView and starts the load. The WebViewClient reloads
 * http/https links in place with the stored Referer header and hands other schemes to outside
 * apps, marking a payment as in progress. When the Activity resumes after such a hand-off on a pay
 * screen, requestPayInfo queries the order, reports the outcome to PayPresenter's static listener
 * and finishes. The static CALL_LISTENER is shared across instances and cleared in onPDestroy.
 */
package com.zenvavex.sdk.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.hume.readapk.HumeSDK;
import com.g1677.sdk.G1677SDKManager;
import com.g1677.sdk.utils.MLog;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.entity.OrderResultEntity;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.Iface.IWebActivity;
import com.zenvavex.sdk.mvp.presenter2.account.LogoutPresenter;
import com.zenvavex.sdk.service.net.req.ReqQueryOrder;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;
import com.zenvavex.sdk.ui.FloatView;
import com.zenvavex.sdk.util.CloseWindowJavaScriptInterface;
import com.zenvavex.sdk.util.Constants;
import com.zenvavex.sdk.util.MResource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WebViewPresenter implements IWebActivity{

    /**
     * Host activity, set in onPCreate. Every view lookup, intent and toast goes through it, so it
     * must be set before any other method runs.
     */
    private Activity mActivity;
    private WebView wv;
    private Dialog mProgress;
    private String mUrl;
    private String mTitle;
    /**
     * Sent as the Referer header on every in-WebView http/https load. Read from the Intent only on
     * pay screens, so it is null elsewhere.
     */
    private String mH5PayReferer;
    /**
     * Order id queried after an external payment and passed to the success callback. Read from the
     * Intent only on pay screens.
     */
    private String mH5PayOrderId;
    /**
     * Set when a URL is handed to an outside app. onPResume checks it and clears it, so one
     * hand-off triggers at most one order query.
     */
    private boolean isPaying = false;
    /**
     * When false, the back button is hidden and the back key is swallowed, so the page cannot be
     * left that way.
     */
    private boolean isCanClose = true;
    private boolean overLoad = false;

    private TextView mTipTv;

    public static final String KEY_URL_EXTRA = "url";

    public static final String KEY_TITLE_EXTRA = "mTitle";

    public static final String KEY_ISDIALOG_EXTRA = "isDialog";

    public static final String KEY_ISCANCLOSE_EXTRA = "isCanClose";

    public static final String KEY_WXH5PAY_REFERER = "wxh5pay_referer";

    public static final String KEY_WXH5PAY_ORDERID = "wxh5pay_orderid";
    private Handler mHandler;
    /**
     * True when the URL contains Constants.WEB_REALNAME. close then shows a toast, and logout also
     * shows a toast and calls login again.
     */
    private Boolean realNameTag = false;


    /**
     * Static, so it is shared by every instance. It gets onCall(true) from the back button, the
     * back key and close, and onPDestroy sets it to null.
     */
    public static OnInterfaceCalled CALL_LISTENER = null;

    /**
     * Builds a dialog that cannot be cancelled, with style and layout ids looked up by name
     * through MResource. initView shows it; page finish, destroy and the order query result
     * dismiss it.
     */
    private void initProgress() {
        mProgress = new Dialog(mActivity, MResource.getIdByName(mActivity, "style", "game1677_base_style_customDialog"));
        View pview = LayoutInflater.from(mActivity).inflate(MResource.getIdByName(mActivity, "layout", "base_fragment_progress_dialog"), null);

        mProgress.setCancelable(false);
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.setContentView(pview);
    }

    /**
     * Needs mActivity, mUrl, mTitle and mH5PayReferer, so it runs only at the end of onPCreate.
     */
    private void initView() {
        TextView btn_back = (TextView) mActivity.findViewById(MResource.getIdByName(mActivity, "id", "tv_back"));
        btn_back.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View arg0) {
                    if (CALL_LISTENER != null) {
                        CALL_LISTENER.onCall(true);
                    }
                    mActivity.finish();
                }

            });
        if (!isCanClose) {
            btn_back.setVisibility(View.GONE);
        }

        wv = (WebView) mActivity.findViewById(MResource.getIdByName(mActivity, "id", "game1677_id_web_webview_content"));
        mHandler = new Handler();
        initProgress();
        mProgress.show();

        // Referer for the first load. On screens that are not pay screens the value is null.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", mH5PayReferer);

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        CloseWindowJavaScriptInterface cwjsi = new CloseWindowJavaScriptInterface();
        cwjsi.presenter = this;
        wv.setWebChromeClient(new WebChromeClient());
        // The page script sees this object as lyWb. It holds a reference to this presenter.
        wv.addJavascriptInterface(cwjsi, "lyWb");

        WebViewClient wvc = new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgress.dismiss();
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("测试", "onPageStarted: url = " +url);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels on any SSL error, so the load stops instead of going ahead on that
                // certificate.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("测试1",url);
                if (url.startsWith("weixin://")) {
                    try {
                        // Set before startActivity, so that returning to this screen triggers
                        // requestPayInfo.
                        isPaying = true;
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        mActivity.startActivity(intent);
                    }
                    catch (Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "请检查是否安装微信", Toast.LENGTH_LONG)
                            .show();
                    }
                    return true;
                }

                if (url.startsWith("alipays://")) {
                    try {
                        isPaying = true;
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        mActivity.startActivity(intent);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "请检查是否安装支付宝", Toast.LENGTH_LONG)
                            .show();
                    }
                    return true;
                }

                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // The header is built again for each load, because loadUrl sends extra headers
                    // only with the request it is given.
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", mH5PayReferer);
                    view.loadUrl(url, extraHeaders);
                    Log.e("测试",url);
                    return true;
                }

                // Fallback for every other scheme. Only ActivityNotFoundException is caught here;
                // it resets isPaying so that resuming does not query an order that never started.
                try {
                    isPaying = true;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    mActivity.startActivity(intent);
                }
                catch (ActivityNotFoundException e) {
                    isPaying = false;
                    e.printStackTrace();
                }
                return true;
            }

        };

        // Replaces the plain WebChromeClient set earlier. It logs page console output and handles
        // new-window requests.
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d("WebView", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
                Log.e("测试","onCreateWindow");
                WebView newWebView = new WebView(view.getContext());
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();

                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        wv.loadUrl(url);
                        return true;
                    }
                    });
                return true;
            }

        });
        webSettings.setJavaScriptEnabled(true);
        // Without this, window.open and target=_blank never reach onCreateWindow.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCachePath(mActivity.getCacheDir()
            .getAbsolutePath());
        // The client is attached before either load call, so the first navigation already goes
        // through shouldOverrideUrlLoading.
        wv.setWebViewClient(wvc);
        // On the ALIPAY screen, mUrl is loaded as HTML markup rather than as an address, and no
        // extra headers are sent.
        if (PayPresenter.PAY.ALIPAY.visibleName.equals(mTitle)) {
            wv.loadData(mUrl, "text/html", "UTF-8");
        }

        else {
            wv.loadUrl(mUrl, extraHeaders);
        }


        // mTipTv keeps its layout text when mTitle is empty. setTitle writes here later.
        mTipTv = (TextView) mActivity.findViewById(MResource.getIdByName(mActivity, "id", "tv_charge_title"));
        if (!TextUtils.isEmpty(mTitle)) {
            mTipTv.setText(mTitle);
        }
    }

    /**
     * Notifies CALL_LISTENER, shows a toast on real-name screens, and finishes the Activity.
     */
    public void close() {
        if (CALL_LISTENER != null) {
            CALL_LISTENER.onCall(true);
        }
        if (realNameTag){
            Toast.makeText(mActivity, "认证成功", Toast.LENGTH_SHORT).show();
        }
        mActivity.finish();
    }

    @Override
    public void onPCreate(Activity activity, Bundle savedInstanceState) {
        this.mActivity = activity;
        Intent intent = activity.getIntent();
        mUrl = intent.getStringExtra(KEY_URL_EXTRA);
        if (mUrl.contains(Constants.WEB_REALNAME)){
            realNameTag = true;
        }
        mTitle = intent.getStringExtra(KEY_TITLE_EXTRA);
        // isCanClose comes from the KEY_ISDIALOG_EXTRA extra and defaults to true.
        isCanClose = intent.getBooleanExtra(KEY_ISDIALOG_EXTRA, true);
        // The Referer and order id are read only when the title equals the WXPAY or ALIPAY visible
        // name. The same test in onPResume limits order queries to these screens.
        if (mTitle != null && (mTitle.equals(PayPresenter.PAY.WXPAY.visibleName) || mTitle.equals(PayPresenter.PAY.ALIPAY.visibleName))) {
            mH5PayReferer = intent.getStringExtra(KEY_WXH5PAY_REFERER);
            mH5PayOrderId = intent.getStringExtra(KEY_WXH5PAY_ORDERID);
        }
        initView();
    }

    /**
     * Opens a fixed site outside the app. There is no catch here, so a missing handler throws
     * ActivityNotFoundException.
     */
    public void toOfficialWeb(){
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("http://m.gamesite.example"));
        mActivity.startActivity(intent);
    }

    /**
     * Posted to the UI thread, so callers on any thread can use it. It does nothing if onPCreate
     * has not run.
     */
    public void logout(){
        if (mActivity!= null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MLog.msg(Log.INFO, "这个方法走了吗");
                    final LogoutPresenter logoutPresenter = new LogoutPresenter();
                    logoutPresenter.logout(mActivity, new OnInterfaceCalled() {
                        @Override
                        public void onCall(boolean is) {
                            // Runs after the logout finishes; the boolean result is ignored. It
                            // hides the floating view, then shows the real-name toast and calls
                            // login, then notifies SDKManagerPresenter.logoutListener, then
                            // finishes.
                            FloatView.getInstance().hideFloat();
                            if (realNameTag){
                                Toast.makeText(mActivity, "认证成功", Toast.LENGTH_SHORT).show();
                                G1677SDKManager.getInstance().login(mActivity, false);
                            }
                            if (SDKManagerPresenter.logoutListener != null){
                                SDKManagerPresenter.logoutListener.onSuccess();
                            }

                            mActivity.finish();
                        }
                    });

                }
            });
        }

    }

    public void toQQ(String number){
        try {
            Toast toast = Toast.makeText(mActivity, "准备跳转", Toast.LENGTH_SHORT);
            toast.show();

            // The argument is parsed as a complete URI, not a bare number. A failure to parse it
            // or to start an activity shows the toast in the catch.
            Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(number));
            mActivity.startActivity(qqIntent);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "请检查是否安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPDestroy() {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        // Clears the static listener so a later screen does not call this one's callback.
        CALL_LISTENER = null;
    }

    @Override
    public void onPRestart() {
    }

    @Override
    public boolean onPKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            if (isCanClose) {
                if (CALL_LISTENER != null) {
                    CALL_LISTENER.onCall(true);
                }
            }
            else {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onPResume() {
        if (mTitle != null && (mTitle.equals(PayPresenter.PAY.WXPAY.visibleName) || mTitle.equals(PayPresenter.PAY.ALIPAY.visibleName))) {
            // The flag is cleared before the query, so a second resume does not query the same
            // order again.
            if (isPaying) {
                isPaying = false;
                requestPayInfo();
            }
        }
    }

    @Override
    public void onPBackPressed() {

    }

    /**
     * channel_id is the HumeSDK channel parsed as an int. If that channel is empty,
     * DeviceManager.agentid is used instead. A channel that is not numeric makes parseInt throw
     * NumberFormatException. The request runs on the io scheduler and its result arrives on the
     * main thread.
     */
    public void requestPayInfo(){
        ReqQueryOrder reqQueryOrder = new ReqQueryOrder();
        reqQueryOrder.orderId = mH5PayOrderId;
        reqQueryOrder.token = UserManager.getInstance()
            .getToken(mActivity);
        if (TextUtils.isEmpty(HumeSDK.getChannel(mActivity))){
            reqQueryOrder.channel_id = DeviceManager.agentid;
        }else {
            reqQueryOrder.channel_id = Integer.parseInt(HumeSDK.getChannel(mActivity));
        }


        ServiceApi2.getInstance()
            .queryOrder(reqQueryOrder)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultObserver<BaseResponse<OrderResultEntity>>() {

                @Override
                public void onFail(String resultMessage) {
                    // A failed query is reported as an error with code 999, and the screen is
                    // closed.
                    if (PayPresenter.mOnPayResultListener != null) {
                        PayPresenter.mOnPayResultListener.onError(999, "支付失败");
                    }
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    mActivity.finish();
                }

                @Override
                public void onSuccess(BaseResponse<OrderResultEntity> bean) {
                    if (bean.data != null) {//  status :  1 成功 0 未支付 2 失败
                        // Status is matched as either text or a digit. FAIL and NOTPAY give error
                        // 999; SUCCESS gives onSuccess with the order id. Any other value gives
                        // error 100 with the raw status, for example "3" leads to onError(100,
                        // "3").
                        if ("FAIL".equals(bean.data.status) || "2".equals(bean.data.status)) {
                            if (PayPresenter.mOnPayResultListener != null) {
                                PayPresenter.mOnPayResultListener.onError(999, "支付失败");
                            }
                            Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                            // 交易失败
                        }
                        else if ("SUCCESS".equals(bean.data.status) || "1".equals(bean.data.status)) {
                            if (PayPresenter.mOnPayResultListener != null) {
                                PayPresenter.mOnPayResultListener.onSuccess(Constants.PAY.PAY_SUCESS, mH5PayOrderId);
                            }
                            Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                            // 交易成功
                        }
                        else if ("NOTPAY".equals(bean.data.status) || "0".equals(bean.data.status)) {
                            if (PayPresenter.mOnPayResultListener != null) {
                                PayPresenter.mOnPayResultListener.onError(999, "未支付");
                            }
                            Toast.makeText(mActivity, "支付取消", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            if (PayPresenter.mOnPayResultListener != null) {
                                PayPresenter.mOnPayResultListener.onError(100, bean.data.status);
                            }
                            Toast.makeText(mActivity, "交易结束:未成功 状态：" + bean.data.status, Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Whatever the status, including a null data field that reports nothing, the
                    // dialog is dismissed and the Activity finishes.
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    mActivity.finish();
                }

            });
    }

    /**
     * Posts to the UI thread so it can be called from any thread. It writes to mTipTv, so initView
     * must have run first.
     */
    public void setTitle(String title) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTipTv.setText(title);
                }
            });
        }
    }
}
