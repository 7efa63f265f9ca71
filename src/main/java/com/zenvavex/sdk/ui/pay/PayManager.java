/*
 * Routes a server-built payment order to the right launch path and relays the outcome to one
 * listener. registerPayCallPay stores the listener and registers a broadcast receiver whose
 * success, cancel and error events become listener calls. pay then either reports an already-paid
 * order at once, or records its orderId and switches on the pay-type key. Depending on the key it
 * opens a VIEW intent in an external app, starts the in-app H5 pay page through ViewManager, or
 * loads HTML into a WebView. The singleton holds the listener, the receiver and the last orderId,
 * so registerPayCallPay must run before pay for any result to reach a caller, and
 * unregisterPayCallback should run when done.
 */
package com.zenvavex.sdk.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.g1677.sdk.utils.MLog;
import com.zenvavex.sdk.PayReceiver;
import com.zenvavex.sdk.ViewManager;
import com.zenvavex.sdk.bean.pay.PayBean;
import com.zenvavex.sdk.listener.OnPayResultListenter;
import com.zenvavex.sdk.util.Constants;
import com.zenvavex.sdk.util.FileUitl;
import com.zenvavex.sdk.util.MgLog;

/**
 * 支付管理
 *
 */

public class PayManager {

    /**
     * Created lazily by getInstance and shared by every caller, so the listener, receiver and
     * orderId below are state for the whole process.
     */
    private static PayManager instance = null;
    /**
     * Order id of the most recent pay call whose order was not already paid. The receiver's
     * success callback reads it, so a success broadcast is reported against whichever order was
     * dispatched last.
     */
    private String orderId;
    /**
     * Receiver from the latest registerPayCallPay call; it is null before registration and after
     * unregisterPayCallback.
     */
    private PayReceiver payReceiver;
    /**
     * Read by pay for the already-paid shortcut; the receiver callbacks use the listener captured
     * as a parameter at registration instead.
     */
    private OnPayResultListenter onPayResultListenter;

    private PayManager() {
    }

    /**
     * Synchronized so that two threads cannot each create an instance. A call made off the main
     * looper is only logged, and the instance is still created and returned.
     */
    public static synchronized PayManager getInstance() {
        MgLog.msg("get instance");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MgLog.msg("实例化失败，未在主线程调用");
        }
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Each call builds a fresh PayReceiver for the action below. Its callbacks map events this
     * way: success becomes PAY_SUCESS with the current orderId, cancel becomes PAY_CANCEL and
     * error becomes PAY_ERROR, the last two with fixed messages.
     */
    public void registerPayCallPay(Activity activity, final OnPayResultListenter onPayResultListenter) {
        this.onPayResultListenter = onPayResultListenter;
        payReceiver = new PayReceiver();
        IntentFilter filter = new IntentFilter("aoy.wx.BroadcastRecevier");
        // RECEIVER_NOT_EXPORTED stops other apps from delivering this action to the receiver.
        activity.registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        payReceiver.setOnPayInfoListener(
                new PayReceiver.onPayInfoListener() {
                    @Override
                    public void onSuccess(Context context) {
                        if (onPayResultListenter != null) {
                            onPayResultListenter.onSuccess(Constants.PAY.PAY_SUCESS, orderId);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (onPayResultListenter != null) {
                            onPayResultListenter.onError(Constants.PAY.PAY_CANCEL, "用户取消充值!");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The errorMsg from the receiver is not forwarded; the listener always
                        // gets the same fixed text.
                        if (onPayResultListenter != null) {
                            onPayResultListenter.onError(Constants.PAY.PAY_ERROR, "用户充值失败");
                        }
                    }
                });
    }


    /**
     * Only the receiver from the latest registration is removed, and the field is then cleared, so
     * a second call does nothing.
     */
    public void unregisterPayCallback(Activity context) {
        if (payReceiver != null) {
            context.unregisterReceiver(payReceiver);
            payReceiver = null;
        }
    }


    /**
     * When the server already marks the order paid, the success callback fires and no payment
     * page is launched; it uses the listener passed to registerPayCallPay.
     */
    public void pay(Activity activity, String key, PayBean result) {
        // Calls onSuccess at once when payStatus is 1; for any other status it does nothing and
        // the dispatch below runs.
        onRequestPaySuccess(activity, result, onPayResultListenter);
        // Already-paid orders return here, before orderId is updated, so the field keeps the
        // previous order's id.
        if (result.payStatus == 1) {
            return;
        }
        this.orderId = result.orderId;

        // These are the same seventeen keys that PayTypeAdapter maps to icons. A key matching no
        // case launches nothing, although orderId has already been set.
        switch (key) {

            case "old-zfb-wap":
                oldZfbWap(activity, result);
                break;

            case "wx-wap":
                wxWap(activity, result);
                break;

            case "zfbsmzf":
                zfbsmzf(activity, result);
                break;

            case "wxsmzf":
                wxsmzf(activity, result);
                break;
            case "kdsm":
                kdsm(activity, result);
                break;
            case "kdh5":
                kdh5(activity, result);
                break;

            case "youyiwxh5":
                youyiwxh5(activity, result);
                break;

            case "xxzfwx":
                xxzfwx(activity, result);
                break;

            case "xzzfsmf":
                xzzfsmf(activity, result);
                break;
            case "xzzfbzf":
                xzzfbzf(activity, result);
                break;
            case "ybzfbsm":
                ybzfbsm(activity, result);
                break;

            case "ybzfbh5":
                ybzfbh5(activity, result);
                break;
            case "ybwxxcx":
                ybwxxcx(activity, result);
                break;


            // The two h5 keys open the in-app page with a referer; the two qr keys below go to an
            // external app through startBrowser.
            case "quzhilianwxh5":
                openWebViewDialog(activity, result.qzlwxh5Param.mwebUrl, "微信支付", result.qzlwxh5Param.referer, result.orderId);
                break;

            case "quzhilianalih5":
                openWebViewDialog(activity, result.qzlalih5Param.mwebUrl, "支付宝", result.qzlalih5Param.referer, result.orderId);
                break;

            case "quzhilianaliqr":
                startPay(activity, result.qzlaliqrParam.mwebUrl, "quzhilianaliqr支付");
                break;
            case "quzhilianwxqr":
                startPay(activity, result.qzlwxqrParam.mwebUrl, "quzhilianwxqr支付");
                break;
        }

    }

    /**
     * 支付成功
     *
     * @param activity
     * @param result
     * @param onPayResultListenter
     */
    private void onRequestPaySuccess(Activity activity, PayBean result, OnPayResultListenter onPayResultListenter) {
        // Only payStatus 1 counts as paid. If registerPayCallPay was never called the listener is
        // null and nothing is reported.
        if (result.payStatus == 1) {
            if (onPayResultListenter != null) {
                onPayResultListenter.onSuccess(Constants.PAY.PAY_SUCESS, result.orderId);
            }
        }
    }


    /**
     * 旧支付宝wap支付
     *
     * @param activity
     * @param result
     */
    private void oldZfbWap(Activity activity, PayBean result) {
        MLog.msg(Log.INFO, "支付宝支付result :" + result);
        // When the check fails only a toast is shown and no callback fires, so the listener hears
        // nothing about this order.
        if (!FileUitl.isAliPayInstalled(activity)) {
            Toast.makeText(activity, "支付宝未安装,请安装后再进行支付", Toast.LENGTH_SHORT).show();
        } else {
            MLog.msg(Log.INFO, "result :" + result);
            ViewManager.startH5PayWebActivity(true, result.alipayParam.mwebUrl, "支付宝",
                    activity, result.alipayParam.referer, result.orderId);
        }
    }


    /**
     * 微信wap支付
     *
     * @param activity
     * @param result
     */
    private void wxWap(Activity activity, PayBean result) {
        MLog.msg(Log.INFO, "微信支付result :" + result);
        // As in oldZfbWap, a failed check shows only a toast and reports nothing to the listener.
        if (!FileUitl.isWeixinAvilible(activity)) {
            Toast.makeText(activity, "微信未安装,请安装后再进行支付", Toast.LENGTH_SHORT).show();
        } else {
            MLog.msg(Log.INFO, "result :" + result);
            ViewManager.startH5PayWebActivity(true, result.wxpayh5.mwebUrl, "微信支付",
                    activity, result.wxpayh5.referer, result.orderId);
        }
    }


    /**
     * 支付宝扫码支付
     *
     * @param activity
     * @param result
     */
    private void zfbsmzf(Activity activity, PayBean result) {
        WebView webView;
        MLog.msg(Log.INFO, "支付宝扫码支付result :" + result);
        // Loads the mwebUrl value as HTML markup, not as an address, against an about:blank base
        // with JavaScript enabled; the WebView is not kept in any field.
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL("about:blank", result.smParam.mwebUrl, "text/html",
                "UTF-8", null);
    }

    /**
     * 微信扫码支付
     *
     * @param activity
     * @param result
     */
    private void wxsmzf(Activity activity, PayBean result) {
        MLog.msg(Log.INFO, "微信扫码支付result.wxsmParam.mwebUrl :" + result.wxsmParam.mwebUrl);
        Intent intent = new Intent();
        Uri content_url = Uri.parse(result.wxsmParam.mwebUrl);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(content_url);
        // Unlike startBrowser, this startActivity call is not wrapped in a try, so an exception
        // such as no app handling the URI reaches the caller of pay. xzzfbzf, kdsm and kdh5 behave
        // the same way.
        activity.startActivity(intent);
    }


    /**
     * youyiwxh5支付
     *
     * @param activity
     * @param result
     */
    private void youyiwxh5(Activity activity, PayBean result) {
        startBrowser(activity, result.youyiwxh5Param.mwebUrl);
    }


    private void xxzfwx(Activity activity, PayBean result) {
        MLog.msg(Log.INFO, "xxzfwx_param.mwebUrl :" + result.xxzfwxParam.mwebUrl);
        startBrowser(activity, result.xxzfwxParam.mwebUrl);
    }

    private void ybwxxcx(Activity activity, PayBean result) {
        MLog.msg(Log.INFO, "ybwxxcx支付result.ybwxxcxParam.mwebUrl :" + result.ybwxxcxParam.mwebUrl);
        startBrowser(activity, result.ybwxxcxParam.mwebUrl);
    }

    private void ybzfbsm(Activity activity, PayBean result) {
        MLog.msg(Log.INFO, "ybzfbsm支付宝支付result.ybzfbsmParam.mwebUrl :" + result.ybzfbsmParam.mwebUrl);
        startBrowser(activity, result.ybzfbsmParam.mwebUrl);
    }

    private void ybzfbh5(Activity activity, PayBean result) {
        MLog.msg(Log.INFO, "ybzfbh5支付宝支付result.ybzfbh5Param.mwebUrl :" + result.ybzfbh5Param.mwebUrl);
        // The order's value is appended unencoded as the qrcode query parameter of a fixed
        // custom-scheme link, so the intent goes to whichever app handles that scheme.
        startBrowser(activity, "alipays://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=" + result.ybzfbh5Param.mwebUrl);
    }

    private void xzzfsmf(Activity activity, PayBean result) {
        MLog.msg(Log.INFO, "xzzfsmf个人中心新支付宝扫码支付result :" + result);
        startBrowser(activity, result.xzzfsmfParam.mwebUrl);
    }

    private void xzzfbzf(Activity activity, PayBean result) {
        MLog.msg(Log.INFO, "现金支付宝支付result.xjZFParam.mwebUrl :" + result.xjZFParam.mwebUrl);
        Intent intent = new Intent();
        Uri content_url = Uri.parse(result.xjZFParam.mwebUrl);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(content_url);
        activity.startActivity(intent);
    }

    private void kdsm(Activity activity, PayBean result) {
        MLog.msg(Log.INFO, "微信扫码支付result.wxsmParam.mwebUrl :" + result.kdsmParam.mwebUrl);
        Intent intent = new Intent();
        Uri content_url = Uri.parse(result.kdsmParam.mwebUrl);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(content_url);
        activity.startActivity(intent);
    }

    private void kdh5(Activity activity, PayBean result) {
        MLog.msg(Log.INFO, "酷点H5-支付result.xdh5Param.mwebUrl :" + result.xdh5Param.mwebUrl);
        Intent intent = new Intent();
        Uri content_url = Uri.parse(result.xdh5Param.mwebUrl);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(content_url);
        activity.startActivity(intent);
    }


    /**
     * 去知连支付
     *
     * @param activity
     * @param url
     * @param msg      日志
     */
    private void startPay(Activity activity, String url, String msg) {
        // Used only by the two quzhilian qr keys; msg is only written to the log.
        MLog.msg(Log.INFO, msg);
        startBrowser(activity, url);
    }

    /**
     * 打开默认浏览器打开网页
     *
     * @param activity
     * @param url      网页路径
     */
    private static void startBrowser(Activity activity, String url) {
        // Any exception from parsing the URI or from startActivity is caught, shown as a toast and
        // logged. No payment callback fires in that case.
        try {
            Intent intent = new Intent();
            Uri content_url = Uri.parse(url);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(content_url);
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "拉起支付失败", Toast.LENGTH_SHORT).show();
            MLog.msg(Log.INFO, "拉起浏览器打开扫码支付链接失败");
            e.printStackTrace();
        }
    }

    /**
     * 启动内置dialogwebview
     *
     * @param activity activity
     * @param url      地址
     * @param title    标题
     * @param referer  referer
     * @param orderId  订单号
     */
    private void openWebViewDialog(Activity activity, String url, String title, String referer, String orderId) {
        MLog.msg(Log.INFO, "打开内置webviewDialog支付");
        // Uses the same page as oldZfbWap and wxWap, but without checking first that an app is
        // installed.
        ViewManager.startH5PayWebActivity(true, url, title, activity, referer, orderId);
    }


}
