/*
 * Runs a web page screen inside an Activity, used for payment pages, real-name pages and others,
 * and exposes itself to page scripts through a JavaScript interface. onPCreate reads the URL,
 * title and flags from the launching Intent and then builds the WebView, so it must run before the
 * other methods. When a payment link is handed to an outside app, isPaying is set; onPResume then
 * queries the order once, reports the result through PayPresenter's static listener and finishes.
 * The back button, the back key and close() notify the static CALL_LISTENER, which onPDestroy
 * clears.
 */
package com.calbelio.sdk.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import com.calbelio.sdk.DeviceManager;
import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.bean.BaseResponse;
import com.calbelio.sdk.entity.OrderResultEntity;
import com.calbelio.sdk.listener.OnInterfaceCalled;
import com.calbelio.sdk.mvp.Iface.IWebActivity;
import com.calbelio.sdk.mvp.presenter2.account.LogoutPresenter;
import com.calbelio.sdk.service.net.req.ReqQueryOrder;
import com.calbelio.sdk.service.net.serviceapi.DefaultObserver;
import com.calbelio.sdk.service.net.serviceapi.ServiceApi2;
import com.calbelio.sdk.ui.FloatView;
import com.calbelio.sdk.util.CloseWindowJavaScriptInterface;
import com.calbelio.sdk.util.Constants;
import com.calbelio.sdk.util.MResource;
import com.jy.sdk.JUYOUSDKManager;
import com.jy.sdk.utils.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WebViewPresenter implements IWebActivity {

    public static final String KEY_URL_EXTRA = "url";
    public static final String KEY_TITLE_EXTRA = "mTitle";
    public static final String KEY_ISCANCLOSE_EXTRA = "isCanClose";
    /**
     * Read only when the title matches the WXPAY or ALIPAY entry's visible name. The referer is
     * sent as a Referer header on the first load and on each http(s) link.
     */
    public static final String KEY_WXH5PAY_REFERER = "wxh5pay_referer";
    public static final String KEY_WXH5PAY_ORDERID = "wxh5pay_orderid";

    /**
     * Read in onPCreate into isCanClose, defaulting to true. False hides the back button and
     * swallows the back key.
     */
    public static final String KEY_ISDIALOG_EXTRA  = "isDialog";
    private String mUrl;
    private String mTitle;
    private Activity mActivity;
    private WebView wv;
    private Handler mHandler;
    private Dialog mProgress;
    private TextView mTipTv;
    /**
     * Set when a link is handed to an outside app. onPResume clears it and queries the order once.
     */
    private boolean isPaying = false;

    private String mH5PayOrderId;
    private String mH5PayReferer;
    private boolean isCanClose = true;
    private boolean overLoad = false;
    /**
     * True when the URL contains Constants.WEB_REALNAME. close and logout then show a success
     * toast, and logout also starts login again.
     */
    private Boolean realNameTag = false;

    /**
     * Static, so it outlives this instance. It is called with true from the back button, the back
     * key and close(), and cleared in onPDestroy.
     */
    public static OnInterfaceCalled CALL_LISTENER;

    /**
     * Builds a progress dialog the user cannot cancel. It is shown in initView and dismissed when
     * a page finishes, when the order query returns, or on destroy.
     */
    private void initProgress() {
        mProgress = new Dialog(mActivity, MResource.getIdByName(mActivity
                , "style", "calbelio_base_style_customDialog"));
        View v = LayoutInflater.from(mActivity)
                .inflate(MResource.getIdByName(mActivity, "layout", "base_fragment_progress_dialog"), null);
        mProgress.setCancelable(false);
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.setContentView(v);
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        TextView tv_back = (TextView) mActivity.findViewById(MResource.getIdByName(mActivity
                , "id", "tv_back"));
        tv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CALL_LISTENER != null) {
                    CALL_LISTENER.onCall(true);
                }
                mActivity.finish();
            }
        });
        // When closing is not allowed, the back button is hidden.
        if (!isCanClose) {
            tv_back.setVisibility(View.GONE);
        }

        wv = (WebView) mActivity.findViewById(MResource.getIdByName(mActivity
                ,"id", "calbelio_id_web_webview_content"));
        mHandler = new Handler();

        initProgress();
        mProgress.show();

        // mH5PayReferer is only read for payment titles, so for other pages this header value is
        // null.
        final Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", mH5PayReferer);

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        CloseWindowJavaScriptInterface jsInterf = new CloseWindowJavaScriptInterface();
        // The interface keeps a reference to this presenter and is registered under the name lyWb,
        // so page scripts can reach it.
        jsInterf.presenter = this;
        wv.setWebChromeClient(new WebChromeClient());
        wv.addJavascriptInterface(jsInterf, "lyWb");

        WebViewClient mWebViewClient = new WebViewClient() {

            @SuppressLint("Override")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("测试1",url);
                if (url.startsWith("weixin://")) {
                    startWeb(url, "请先安装微信");
                    return true;
                } else if (url.startsWith("alipays://")) {
                    startWeb(url, "请先安装支付宝");
                    return true;
                } else {
                    if ((url.startsWith("http://") || url.startsWith("https://"))) {
                        Map<String, String> extraHeaders = new HashMap();
                        extraHeaders.put("Referer", mH5PayReferer);
                        view.loadUrl(url, extraHeaders);
                        Log.e("测试",url);
                        return true;
                    }else{
                        startWeb(url, "未知协议链接");
                        return true;
                    }
                }
            }

            // isPaying is set before the Intent starts, so it stays true even when starting fails.
            private void startWeb(String url, String errorStr) {
                try {
                    isPaying = true;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    mActivity.startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, errorStr, Toast.LENGTH_LONG).show();
                }
            }


            @SuppressLint("Override")
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismissed on every finished page, though the dialog is shown only once in
                // initView.
                mProgress.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("测试", "onPageStarted: url = " + url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

        };
        // This client replaces the plain one set above, because only the last client set is used.
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d("WebView", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                Log.e("测试", "onCreateWindow");
                // The popup gets a throwaway WebView that is handed back through the transport
                // message. Its first navigation is sent into the main wv, so popup links open in
                // the same view.
                WebView newContextWebView = new WebView(view.getContext());
                WebView.WebViewTransport wvTransport = (WebView.WebViewTransport)resultMsg.obj;
                wvTransport.setWebView(newContextWebView);
                resultMsg.sendToTarget();
                newContextWebView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        wv.loadUrl(url);
                        return true;
                    }

                });
                return true;
            }

        });

        wv.getSettings().setJavaScriptEnabled(true);
        // Multiple-window support is what makes onCreateWindow above get called.
        wv.getSettings().setSupportMultipleWindows(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setDatabaseEnabled(true);
        wv.getSettings().setAppCacheEnabled(true);
        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setAppCachePath(mActivity.getCacheDir().getAbsolutePath());

        wv.setWebViewClient(mWebViewClient);
        // For the ALIPAY title, mUrl holds HTML markup and is rendered with loadData. For any
        // other title, mUrl is an address and is loaded with the Referer header.
        if (!PayPresenter.PAY.ALIPAY.visibleName.equals(mTitle)) {
            wv.loadUrl(mUrl, extraHeaders);
            Log.e("测试33",mUrl);
        }else{
            wv.loadData(mUrl, "text/html","UTF-8");
            Log.e("测试22",mUrl);
        }
        mTipTv = (TextView) mActivity.findViewById(MResource
                .getIdByName(mActivity, "id", "tv_charge_title"));
        // A null or empty title keeps the layout's default text.
        if (!TextUtils.isEmpty(mTitle)) {
            mTipTv.setText(mTitle);
        }

    }

    /**
     * Notifies the static listener before finishing, the same way the back button does.
     */
    public void close() {
        if (CALL_LISTENER != null) {
            CALL_LISTENER.onCall(true);
        }
        if(realNameTag){
            Toast.makeText(mActivity,"认证成功",Toast.LENGTH_SHORT).show();
        }
        mActivity.finish();
    }

    /**
     * Posts to the UI thread so callers off the main thread can use it. After logout completes it
     * hides the float view; for a real-name page it shows a toast and starts login again. It then
     * notifies SDKManagerPresenter's logout listener and finishes.
     */
    public void logout(){
        if(mActivity != null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MLog.msg(4,"这个方法走了吗");
                    new LogoutPresenter().logout(mActivity,new OnInterfaceCalled(){
                        @Override
                        public void onCall(boolean custom) {
                            FloatView.getInstance().hideFloat();
                            if(realNameTag){
                                Toast.makeText(mActivity,"认证成功",Toast.LENGTH_SHORT).show();
                                JUYOUSDKManager.getInstance().login(mActivity,false);
                            }
                            if(SDKManagerPresenter.logoutListener!=null){
                                SDKManagerPresenter.logoutListener.onSuccess();
                            }
                            mActivity.finish();
                        }
                    });
                }
            });

        }
    }

    /**
     * If no app can handle the URL, startActivity throws; the exception is caught and shown as a
     * toast.
     */
    public void toQQ(String url){
        try{
            Toast.makeText(mActivity,"准备跳转",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            mActivity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(mActivity, "请检查是否安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    public void toOfficialWeb() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("http://" + "m.gamesite.example");
        intent.setData(content_url);
        mActivity.startActivity(intent);
    }

    /**
     * mTipTv is assigned at the end of initView, and the text change is posted to the UI thread.
     */
    public void setTitle(final String title) {
        if(mActivity != null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTipTv.setText(title);
                }
            });
        }
    }

    public void onPCreate(Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
        Intent it = mActivity.getIntent();
        mUrl = it.getStringExtra(KEY_URL_EXTRA);
        // The URL extra must be present here, because contains is called on it directly.
        if(mUrl.contains(Constants.WEB_REALNAME)){
            realNameTag = true;
        }
        mTitle= it.getStringExtra(KEY_TITLE_EXTRA);
        isCanClose = it.getBooleanExtra(KEY_ISDIALOG_EXTRA, true);

        // The referer and order id are read only for the WXPAY and ALIPAY titles; for other titles
        // both stay null.
        if (mTitle!=null && (mTitle.equals(PayPresenter.PAY.WXPAY.visibleName)
                || mTitle.equals(PayPresenter.PAY.ALIPAY.visibleName))) {
            mH5PayReferer = it.getStringExtra(KEY_WXH5PAY_REFERER);
            mH5PayOrderId = it.getStringExtra(KEY_WXH5PAY_ORDERID);
        }
        initView();
    }

    public boolean onPKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press counts; repeats fall through and return false.
        // When the page cannot be closed, the press is consumed. Otherwise the listener is told
        // and returning false lets the Activity handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (!isCanClose) {
                return true;
            } else if (CALL_LISTENER != null) {
                CALL_LISTENER.onCall(true);
            }
        }
        return false;
    }

    public void onPBackPressed() {

    }

    public void onPRestart() {

    }

    public void onPResume() {
        // Needs both a payment title and a hand-off to an outside app. isPaying is cleared first,
        // so resuming again does not query twice.
        if ((PayPresenter.PAY.WXPAY.visibleName.equals(mTitle)
                || PayPresenter.PAY.ALIPAY.visibleName.equals(mTitle)) && isPaying) {
            isPaying = false;
            requestPayInfo();
        }
    }

    public void requestPayInfo() {
        ReqQueryOrder req = new ReqQueryOrder();
        req.orderId = mH5PayOrderId;
        req.token = UserManager.getInstance().getToken(mActivity);
        // A channel from HumeSDK is parsed as an int and takes priority over
        // DeviceManager.agentid. A non-numeric channel makes parseInt throw.
        if (TextUtils.isEmpty(HumeSDK.getChannel(mActivity))) {
            req.channel_id = DeviceManager.agentid;
        } else {
            req.channel_id = Integer.parseInt(HumeSDK.getChannel(mActivity));
        }

        // The query runs on an io thread and its result is handled on the main thread, because the
        // handlers show toasts and finish the Activity.
        ServiceApi2.getInstance().queryOrder(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<OrderResultEntity>>() {

                    @Override
                    public void onFail(String msg) {
                        // A failed request is reported as error 999 and the screen closes.
                        if (PayPresenter.mOnPayResultListener != null) {
                            PayPresenter.mOnPayResultListener.onError(999, "支付失败");
                        }
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                        mActivity.finish();
                    }

                    @Override
                    public void onSuccess(BaseResponse<OrderResultEntity> response) {
                        OrderResultEntity data = response.data;
                        if (data != null) {
                            // Status is matched as text or digit. FAIL or 2 gives error 999;
                            // SUCCESS or 1 gives success with the order id; NOTPAY or 0 gives
                            // error 999 as not paid; anything else gives error 100 carrying the
                            // raw status. For example, a status of 3 reports onError(100, "3") and
                            // shows a toast with that status.
                            if ("FAIL".equals(data.status)
                                    || "2".equals(data.status)) {
                                if (PayPresenter.mOnPayResultListener != null) {
                                    PayPresenter.mOnPayResultListener.onError(999, "支付失败");
                                }
                                Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                            } else if ("SUCCESS".equals(data.status)
                                    || "1".equals(data.status)) {
                                if (PayPresenter.mOnPayResultListener != null) {
                                    PayPresenter.mOnPayResultListener.onSuccess(1, mH5PayOrderId);
                                }
                                Toast.makeText(mActivity, "支付成功",
                                        Toast.LENGTH_SHORT).show();
                            } else if ("NOTPAY".equals(data.status)
                                    || "0".equals(data.status)) {
                                if (PayPresenter.mOnPayResultListener != null) {
                                    PayPresenter.mOnPayResultListener.onError(999, "未支付");
                                }
                                Toast.makeText(mActivity,
                                        "支付取消", Toast.LENGTH_SHORT).show();
                            } else {
                                if (PayPresenter.mOnPayResultListener != null) {
                                    PayPresenter.mOnPayResultListener.onError(100, data.status);
                                }
                                Toast.makeText(mActivity,
                                        "交易结束:未成功 状态：" + data.status, Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Reached for every response, including one with null data, which reports
                        // nothing to the listener but still closes the screen.
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                        mActivity.finish();
                    }
                });
    }

    /**
     * Clears the static listener so a later screen is not called back through this one.
     */
    public void onPDestroy() {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        CALL_LISTENER = null;
    }




}
