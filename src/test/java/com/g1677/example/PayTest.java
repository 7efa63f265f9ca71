package com.g1677.example;

import static com.g1677.example.StandIn.count;
import static com.g1677.example.StandIn.find;
import static com.g1677.example.StandIn.game;
import static com.g1677.example.StandIn.idle;
import static com.g1677.example.StandIn.log;
import static com.g1677.example.StandIn.next;
import static com.g1677.example.StandIn.loginGame;
import static com.g1677.example.StandIn.tag;
import static com.g1677.example.StandIn.tapThrottled;
import static com.g1677.example.StandIn.text;
import static com.g1677.example.StandIn.waitOutTapThrottle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.g1677.sdk.G1677SDKManager;
import com.g1677.sdk.listener.OnPayCallback;
import com.g1677.sdk.listener.PayParam;
import com.zenvavex.standin.Billing;
import com.zenvavex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

/** A13/A14: the game's pay through the real-name check, the pay screen, the H5 cashier and the order query. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** The pay screen once v2.order/getPayInfo has answered and its delayed coin selection has run. */
    private static Activity payScreen(GameActivity game) {
        Activity pay = next(game).get();
        StandIn.until(() -> ((RecyclerView) find(pay, "game1677_recyclerView_pay_type")).getAdapter() != null);
        idle(100);
        return pay;
    }

    /** Taps the pay type named `name` in the pay screen's list. */
    private static void choosePayType(Activity pay, String name) {
        RecyclerView types = find(pay, "game1677_recyclerView_pay_type");
        for (int i = 0; i < types.getChildCount(); i++) {
            View item = types.getChildAt(i);
            if (name.equals(text(item, "game1677_pay_type"))) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no pay type " + name);
    }

    private static Billing.Order lastOrder(StandInServer server) {
        List<Billing.Order> orders = server.billing().orders();
        return orders.get(orders.size() - 1);
    }

    /** Confirms the pay screen with the WeChat H5 channel and returns the cashier page it opens. */
    private static ActivityController<? extends Activity> payByWechatH5(Activity pay) {
        choosePayType(pay, "微信支付");
        find(pay, "game1677_id_pay_btn_confirm").performClick();
        return next(pay);
    }

    /** The cashier page sends the player to the pay app that appUrl opens (none is installed) and the player comes back. */
    private static void leaveForAppAndComeBack(ActivityController<? extends Activity> web, String appUrl) {
        WebView wv = find(web.get(), "game1677_id_web_webview_content");
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, appUrl);
        assertEquals(appUrl, shadowOf(web.get()).getNextStartedActivity().getDataString());
        web.pause().stop().restart().resume();
    }

    /** Pays 12.5 from the game with the Alipay H5 channel and returns the cashier page it opens. */
    private static ActivityController<? extends Activity> payByAlipayH5(GameActivity game, StringBuilder result) {
        waitOutTapThrottle();
        G1677SDKManager.getInstance().pay(game, payParam("12.5"), recorder(result));
        Activity pay = payScreen(game);
        choosePayType(pay, "支付宝");
        find(pay, "game1677_id_pay_btn_confirm").performClick();
        return next(pay);
    }

    @Test
    public void payButtonOpensTheH5CashierAndReportsTheUnpaidOrder() {
        StandInServer server = StandIn.server();
        GameActivity game = loginGame("player01", "pass1234");
        tapThrottled(game, "pay");
        Activity pay = payScreen(game);
        assertEquals("¥ 6.0", text(pay, "game1677_order_amount"));
        assertEquals("还需支付¥6.0", text(pay, "game1677_pay_result"));

        ActivityController<? extends Activity> web = payByWechatH5(pay);
        Billing.Order order = lastOrder(server);
        assertEquals("quzhilianwxh5", order.paytype);
        assertEquals(0, order.amount.compareTo(new BigDecimal("6")));
        assertEquals("60 gems", order.request.get("productname"));
        assertEquals("微信支付", text(web.get(), "tv_charge_title"));
        WebView wv = find(web.get(), "game1677_id_web_webview_content");
        assertEquals(server.baseUrl() + "/pay/h5?orderid=" + order.orderId, shadowOf(wv).getLastLoadedUrl());
        assertEquals(server.baseUrl(), shadowOf(wv).getLastAdditionalHttpHeaders().get("Referer"));

        leaveForAppAndComeBack(web, "weixin://wap/pay?prepayid=" + order.orderId);
        StandIn.until(() -> log(game).contains("pay error"));
        assertTrue(log(game).contains("pay error 999 未支付"));
        assertEquals(0, order.status);
        assertTrue(web.get().isFinishing());
    }

    @Test
    public void voucherLowersTheAmountAndAPaidOrderSucceeds() {
        StandInServer server = StandIn.server();
        GameActivity game = loginGame("player01", "pass1234");
        StringBuilder result = new StringBuilder();
        waitOutTapThrottle();
        G1677SDKManager.getInstance().pay(game, payParam("30"), recorder(result));
        Activity pay = payScreen(game);
        assertEquals("-￥5", text(pay, "game1677_voucher"));
        assertEquals("代金劵减¥5.0,还需支付¥25.0", text(pay, "game1677_pay_result"));

        ActivityController<? extends Activity> web = payByWechatH5(pay);
        Billing.Order order = lastOrder(server);
        assertEquals("1", order.request.get("coupon_member_id"));
        assertEquals(0, order.amount.compareTo(new BigDecimal("30")));
        server.billing().markPaid(order.orderId);
        leaveForAppAndComeBack(web, "weixin://wap/pay?prepayid=" + order.orderId);
        StandIn.until(() -> result.length() > 0);
        assertEquals("success 1 " + order.orderId, result.toString());
    }

    @Test
    public void alipayH5QueriesTheOrderWhenThePlayerComesBack() {
        StandInServer server = StandIn.server();
        GameActivity game = loginGame("player01", "pass1234");
        StringBuilder result = new StringBuilder();
        ActivityController<? extends Activity> web = payByAlipayH5(game, result);
        Billing.Order unpaid = lastOrder(server);
        assertEquals("quzhilianalih5", unpaid.paytype);
        assertEquals("支付宝", text(web.get(), "tv_charge_title"));
        WebView wv = find(web.get(), "game1677_id_web_webview_content");
        assertTrue(shadowOf(wv).getLastLoadData().data.contains(unpaid.orderId));
        leaveForAppAndComeBack(web, "alipays://platformapi/startapp?orderid=" + unpaid.orderId);
        StandIn.until(() -> result.length() > 0);
        assertEquals("error 999 未支付", result.toString());
        assertTrue(web.get().isFinishing());

        result.setLength(0);
        web = payByAlipayH5(game, result);
        Billing.Order order = lastOrder(server);
        server.billing().markPaid(order.orderId);
        leaveForAppAndComeBack(web, "alipays://platformapi/startapp?orderid=" + order.orderId);
        StandIn.until(() -> result.length() > 0);
        assertEquals("success 1 " + order.orderId, result.toString());
    }

    @Test
    public void coinPayNeedsABalanceThatCoversTheOrder() {
        StandInServer server = StandIn.server();
        server.setRealNameRequired(false);
        GameActivity game = loginGame("player02", "pass5678");
        tapThrottled(game, "pay");
        Activity pay = payScreen(game);
        assertEquals(View.GONE, find(pay, "game1677_ptb_rl").getVisibility());
        find(pay, "game1677_id_pay_back").performClick();
        assertTrue(log(game).contains("pay error 0 支付取消"));

        server.billing().creditCoin("player02", 10);
        tapThrottled(game, "pay");
        pay = payScreen(game);
        assertEquals(View.VISIBLE, find(pay, "game1677_ptb_rl").getVisibility());
        assertEquals("10.00", text(pay, "game1677_balance"));
        assertEquals("平台币抵扣¥6.0", text(pay, "game1677_pay_result"));
        find(pay, "game1677_id_pay_btn_confirm").performClick();
        StandIn.until(() -> log(game).contains("pay success"));
        Billing.Order order = lastOrder(server);
        assertTrue(log(game).contains("pay success 1 " + order.orderId));
        assertEquals("coinpay", order.paytype);
        assertEquals(1, order.status);
        assertEquals(4.0, server.billing().coinBalance("player02"), 0.001);
    }

    @Test
    public void unverifiedPlayerIsSentToCertificationWhenTheServerAsks() {
        StandInServer server = StandIn.server();
        server.setRealNameRequired(false);
        GameActivity game = loginGame("player02", "pass5678");
        server.setRealNameRequired(true);
        tapThrottled(game, "pay");
        ActivityController<? extends Activity> shown = next(game);
        assertEquals("com.zenvavex.sdk.ui.CertificationFragment", shown.getIntent().getStringExtra("fragmentName"));
        find(shown.get(), "game1677_id_certification_et_realName");
        assertFalse(log(game).contains("pay"));
        assertTrue(count(server, "v1.Is_Identity/isPayPopup.html") > 0);
    }

    @Test
    public void payWithoutLoginOnlyToasts() {
        StandInServer server = StandIn.server();
        GameActivity game = game();
        tag(game, "logout").performClick();
        StandIn.until(() -> log(game).contains("logout"));
        int requests = server.requests().size();
        tapThrottled(game, "pay");
        idle(500);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(requests, server.requests().size());
        assertFalse(log(game).contains("pay"));
    }

    @Test
    public void zeroAmountIsRefusedAndThePayScreenCloses() {
        StandInServer server = StandIn.server();
        GameActivity game = loginGame("player01", "pass1234");
        int orders = server.billing().orders().size();
        StringBuilder result = new StringBuilder();
        waitOutTapThrottle();
        G1677SDKManager.getInstance().pay(game, payParam("0"), recorder(result));
        Activity pay = next(game).get();
        StandIn.until(pay::isFinishing);
        assertEquals("金额错误", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.billing().orders().size());
    }

    private static PayParam payParam(String money) {
        PayParam p = new PayParam();
        p.money = money;
        p.serverid = "1";
        p.serverName = "S1";
        p.attach = "order-" + System.nanoTime();
        p.roleId = "r1";
        p.roleName = "hero";
        p.roleLevel = "10";
        p.productName = "gems";
        p.productDesc = "gems";
        return p;
    }

    private static OnPayCallback recorder(StringBuilder result) {
        return new OnPayCallback() {
            @Override
            public void paySuccess(int code, String msg) {
                result.append("success ").append(code).append(' ').append(msg);
            }

            @Override
            public void payError(int code, String msg) {
                result.append("error ").append(code).append(' ').append(msg);
            }
        };
    }
}
