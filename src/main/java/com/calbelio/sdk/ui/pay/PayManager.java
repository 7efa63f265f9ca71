/*
 * Routes a placed order to one of many payment channels and reports the outcome to a single
 * listener. A caller gets the shared instance, calls registerPayCallPay to set the listener and
 * register the broadcast receiver, then calls pay with a channel key and the order bean;
 * unregisterPayCallback releases the receiver. pay reports success at once when the order is
 * already paid. Otherwise it records orderId and switches on payType to open a VIEW intent, the
 * in-app H5 pay activity through ViewManager, or a WebView. Later results arrive through
 * PayReceiver and are forwarded to the listener with the stored orderId.
 */
package com.calbelio.sdk.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.calbelio.sdk.PayReceiver;
import com.calbelio.sdk.ViewManager;
import com.calbelio.sdk.bean.pay.PayBean;
import com.calbelio.sdk.listener.OnPayResultListenter;
import com.calbelio.sdk.util.FileUitl;
import com.calbelio.sdk.util.MgLog;
import com.jy.sdk.utils.MLog;

/**
 * H5支付方式管理
 */
public class PayManager {
    /**
     * Created lazily by getInstance and kept for the life of the process, so the listener,
     * receiver and orderId below are shared by every caller.
     */
    private static PayManager instance;
    /**
     * Set by registerPayCallPay and cleared by unregisterPayCallback; null before registration and
     * after unregistering.
     */
    private PayReceiver payReceiver;
    /**
     * Only registerPayCallPay sets this field, and the immediate success check in pay reads it, so
     * if pay runs before registration an already paid order reports nothing.
     */
    private OnPayResultListenter onPayResultListenter;
    /**
     * Order id of the last order that pay dispatched to a channel; the broadcast success callback
     * reads it when the broadcast arrives, so it reports whichever order was dispatched most
     * recently.
     */
    private String orderId;

    private PayManager() {
    }

    /**
     * Synchronized so concurrent first calls still create one instance; a call off the main thread
     * only logs a message and still returns the instance.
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
     * payType must be one of the keys below; any other key matches no case, so nothing opens and
     * no callback fires. The param object that the chosen case reads from result must be non-null.
     */
    public void pay(Activity context, String payType, PayBean result) {
        // 支付成功的情况下，然后回调
        onRequestPaySuccess(context, result, onPayResultListenter);
        // A payStatus of 1 was already reported as success above, so returning here keeps the paid
        // order from opening a payment page; orderId is not updated in that case.
        if (result.payStatus == 1) {
            return;
        }
        // Stored before dispatch so the broadcast success callback can report it once the external
        // payment returns.
        orderId = result.orderId;
        switch (payType) {
            case "wx-wap":     //微信
                wxWap(context, result);
                break;
            case "old-zfb-wap":    //支付宝
                oldZfbWap(context, result);
                break;
            case "zfbsmzf":    //支付宝扫码支付
                zfbsmzf(context, result);
                break;
            case "wxsmzf":     //微信扫码支付
                wxsmzf(context, result);
                break;
            case "xxzfwx":     //微信
                xxzfwx(context, result);
                break;
            case "youyiwxh5": //微信h5
                youyiwxh5(context, result);
                break;
            case "quzhilianalih5":    //趣之联支付宝h5
                // The four h5 cases share one path, each reading its own param object from result:
                // the in-app H5 pay activity with that URL, title, referer and order id.
                openWebViewDialog(context, result.qzlalih5Param.mwebUrl, "支付宝支付", result.qzlalih5Param.referer,result.orderId);
                break;
            case "quzhilian1alih5":    //趣之联支付宝h5-2
                openWebViewDialog(context, result.quzhilian1alih5Param.mwebUrl, "支付宝支付", result.quzhilian1alih5Param.referer,result.orderId);
                break;
            case "quzhilianwxh5":    //趣之联微信h5
                openWebViewDialog(context, result.qzlwxh5Param.mwebUrl, "微信支付", result.qzlwxh5Param.referer,result.orderId);
                break;
            case "quzhilian1wxh5":    //趣之联微信h5-2
                openWebViewDialog(context, result.quzhilian1wxh5Param.mwebUrl, "微信支付", result.quzhilian1wxh5Param.referer,result.orderId);
                break;
            case "quzhilianaliqr":    //趣之联支付宝扫码支付
                // The QR cases open the URL outside the app through startPay; the message argument
                // is only logged.
                startPay(context, result.qzlaliqrParam.mwebUrl, "quzhilianaliqr支付");
                break;
            case "quzhilian1aliqr":    //趣之联支付宝扫码支付2
                startPay(context, result.quzhilian1aliqrParam.mwebUrl, "支付宝扫码支付");
                break;
            case "quzhilianwxqr":    //趣之联微信扫码支付
                startPay(context, result.qzlwxqrParam.mwebUrl, "quzhilianwxqr支付");
                break;
            case "quzhilian1wxqr":    //趣之联微信扫码支付-2
                startPay(context, result.quzhilian1wxqrParam.mwebUrl, "微信扫码支付");
                break;
            case "kdh5":    //酷点H5支付
                kdh5(context, result);
                break;
            case "kdsm":  //酷点扫码支付
                kdsm(context, result);
                break;
            case "xzzfbzf":    //现金支付宝支付
                xzzfbzf(context, result);
                break;
            case "xzzfsmf":    //支付宝扫码支付
                xzzfsmf(context, result);
                break;
            case "ybzfbh5":    //易宝支付宝h5支付
                ybzfbh5(context, result);
                break;
            case "ybzfbsm":    //易宝支付宝扫码支付
                ybzfbsm(context, result);
                break;
            case "ybwxxcx":    //易宝微信小程序支付
                ybwxxcx(context, result);
                break;
        }
    }

    /**
     * 下单状态为成功时直接回调支付成功
     */
    private void onRequestPaySuccess(Activity context, PayBean result, OnPayResultListenter onPayResultListenter) {
        // Any payStatus other than 1, or a missing listener, leaves this a no-op; the success code
        // passed is always 1.
        if (result.payStatus == 1 && onPayResultListenter != null) {
          onPayResultListenter.onSuccess(1, result.orderId);
        }
    }

    /**
     * 现金支付宝支付
     */
    private void xzzfbzf(Activity context, PayBean result) {
        MLog.msg(4, "现金支付宝支付result.xjZFParam.mwebUrl :" + result.xjZFParam.mwebUrl);
        // This call and the ones in wxsmzf, kdsm and kdh5 start the activity without the try/catch
        // that startBrowser has, so a URL no app can handle throws out of pay to its caller.
        Intent intent = new Intent();
        Uri content_url = Uri.parse(result.xjZFParam.mwebUrl);
        intent.setAction("android.intent.action.VIEW");
        intent.setData(content_url);
        context.startActivity(intent);
    }
    /**
     * 个人中心新支付宝扫码
     */
    private void xzzfsmf(Activity context, PayBean result) {
        MLog.msg(4, "xzzfsmf个人中心新支付宝扫码支付result :" + result);
        startBrowser(context, result.xzzfsmfParam.mwebUrl);
    }
    /**
     * 易宝支付宝h5，通过支付宝scheme拉起
     */
    private void ybzfbh5(Activity context, PayBean result) {
        MLog.msg(4, "ybzfbh5支付宝支付result.ybzfbh5Param.mwebUrl :" + result.ybzfbh5Param.mwebUrl);
        // Prefixes the Alipay app scheme so the channel URL travels as the qrcode parameter and
        // opens in the Alipay app; the URL is appended as it is, without encoding.
        String aliUrl = "alipays://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=";
        aliUrl = aliUrl + result.ybzfbh5Param.mwebUrl;
        startBrowser(context, aliUrl);
    }

    /**
     * 易宝支付宝扫码支付
     */
    private void ybzfbsm(Activity context, PayBean result) {
        MLog.msg(4, "ybzfbsm支付宝支付result.ybzfbsmParam.mwebUrl :" + result.ybzfbsmParam.mwebUrl);
        startBrowser(context, result.ybzfbsmParam.mwebUrl);
    }

    /**
     * 易宝微信小程序支付
     */
    private void ybwxxcx(Activity context, PayBean result) {
        MLog.msg(4, "ybwxxcx支付result.ybwxxcxParam.mwebUrl :" + result.ybwxxcxParam.mwebUrl);
        startBrowser(context, result.ybwxxcxParam.mwebUrl);
    }


    /**
     * 支付宝扫码支付
     */
    private void zfbsmzf(Activity context, PayBean result) {
        MLog.msg(4, "支付宝扫码支付result :" + result);
        // Here mwebUrl holds HTML markup, not a link: it is loaded as a document with an
        // about:blank base, and JavaScript is enabled so the page's scripts can run.
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);

        webView.loadDataWithBaseURL("about:blank", result.smParam.mwebUrl, "text/html", "UTF-8", null);
    }

    private void wxsmzf(Activity context, PayBean result) {
        MLog.msg(4, "微信扫码支付result.wxsmParam.mwebUrl :" + result.wxsmParam.mwebUrl);
        Intent intent = new Intent();
        Uri content_url = Uri.parse(result.wxsmParam.mwebUrl);

        intent.setAction("android.intent.action.VIEW");
        intent.setData(content_url);
        context.startActivity(intent);
    }
    private void kdsm(Activity context, PayBean result) {
        MLog.msg(4, "微信扫码支付result.wxsmParam.mwebUrl :" + result.kdsmParam.mwebUrl);
        Intent intent = new Intent();
        Uri content_url = Uri.parse(result.kdsmParam.mwebUrl);

        intent.setAction("android.intent.action.VIEW");
        intent.setData(content_url);
        context.startActivity(intent);
    }

    private void xxzfwx(Activity context, PayBean result) {
        MLog.msg(4, "xxzfwx_param.mwebUrl :" + result.xxzfwxParam.mwebUrl);
        startBrowser(context, result.xxzfwxParam.mwebUrl);
    }

    /**
     * H5微信支付
     */
    private void wxWap(Activity context, PayBean result) {
        MLog.msg(4, "微信支付result :" + result);
        // Opens the in-app H5 pay activity with the referer, which goes to the same ViewManager
        // call as openWebViewDialog.
        ViewManager.startH5PayWebActivity(true, result.wxpayh5.mwebUrl, "微信支付", context, result.wxpayh5.referer, result.orderId);
    }

    private void youyiwxh5(Activity context, PayBean result) {
        startBrowser(context, result.youyiwxh5Param.mwebUrl);
    }


    /**
     * H5支付宝支付
     */
    private void oldZfbWap(Activity context, PayBean result) {
        MLog.msg(4, "支付宝支付result :" + result);
        // When Alipay is not installed the user only sees a toast and no page opens; pay returns
        // with orderId already stored.
        if (!FileUitl.isAliPayInstalled(context)) {
            Toast.makeText(context, "支付宝未安装,请安装后再进行支付", Toast.LENGTH_SHORT).show();
        } else {
            MLog.msg(4, "result :" + result);
            ViewManager.startH5PayWebActivity(true, result.alipayParam.mwebUrl, "支付宝", context, result.alipayParam.referer, result.orderId);
        }
    }

    private void kdh5(Activity context, PayBean result) {
        MLog.msg(4, "酷点H5-支付result.xdh5Param.mwebUrl :" + result.xdh5Param.mwebUrl);
        Intent intent = new Intent();
        Uri content_url = Uri.parse(result.xdh5Param.mwebUrl);

        intent.setAction("android.intent.action.VIEW");
        intent.setData(content_url);
        context.startActivity(intent);
    }

    private void openWebViewDialog(Activity context, String url, String title, String referer,String orderId) {
        MLog.msg(4, "打开内置webviewDialog支付");
        // Goes to the same activity as wxWap and oldZfbWap; the title is shown there and referer
        // and orderId are passed on.
        ViewManager.startH5PayWebActivity(true, url, title, context, referer,orderId);
    }

    private  void startPay(Activity context, String url,String msg){
        MLog.msg(4, msg);
        startBrowser(context, url);
    }

    /**
     * 浏览器打开支付链接
     */
    private static void startBrowser(Activity context, String url) {
        // Any exception from parsing or starting the activity, such as no app for the URL scheme,
        // is caught and shown as a toast, so pay returns normally.
        try {
            Intent intent = new Intent();
            Uri content_url = Uri.parse(url);
            intent.setAction("android.intent.action.VIEW");
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "拉起支付失败", Toast.LENGTH_SHORT).show();
            MLog.msg(4, "拉起浏览器打开扫码支付链接失败");
            e.printStackTrace();
        }
    }

    /**
     * 注册支付结果广播
     */
    public void registerPayCallPay(Activity activity, OnPayResultListenter onPayResultListenter) {
        // Each call replaces the listener and creates a new receiver without unregistering the one
        // before it, so unregisterPayCallback has to run before registering again.
        this.onPayResultListenter = onPayResultListenter;
        this.payReceiver = new PayReceiver();
        IntentFilter filter = new IntentFilter("aoy.wx.BroadcastRecevier");
        // From API 33 the receiver is registered as not exported, so only broadcasts sent by this
        // app or the system reach it; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(payReceiver, filter);
        }
        // The callbacks read the listener passed to this call, not the field, but read the orderId
        // field when the broadcast arrives. Failure always reports -999 and ignores msg, and
        // cancel reports -1.
        payReceiver.setOnPayInfoListener((new PayReceiver.onPayInfoListener() {
            public void onSuccess(Context context) {
                if (onPayResultListenter != null) {
                    onPayResultListenter.onSuccess(1, orderId);
                }
            }

            public void onError(String msg) {
                if (onPayResultListenter != null) {
                    onPayResultListenter.onError(-999, "用户充值失败");
                }

            }

            public void onCancel() {
                if (onPayResultListenter != null) {
                    onPayResultListenter.onError(-1, "用户取消充值!");
                }

            }
        }));
    }

    /**
     * 取消广播的注册
     */
    public void unregisterPayCallback(Activity activity) {
        if (this.payReceiver != null) {
            // The field is then cleared, so a second call does nothing.
            activity.unregisterReceiver(payReceiver);
            payReceiver = null;
        }

    }
}
