package com.g1677.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.g1677.sdk.G1677SDKManager;
import com.g1677.sdk.listener.OnPayCallback;
import com.g1677.sdk.listener.PayParam;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.standin.Billing;
import com.zenvavex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

/** A13/A14: the game's pay through the real-name check, the pay screen, the H5 cashier and the order query. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    static <T extends View> T view(Activity a, String name) {
        return a.findViewById(MResource.getIdByName(a, "id", name));
    }

    static String log(GameActivity game) {
        return ((TextView) game.getWindow().getDecorView().findViewWithTag("log")).getText().toString();
    }

    /** SDKManagerPresenter drops a login, pay or exit call within 2 s (wall clock) of the last accepted one, in any test of this JVM. */
    static void waitOutTapThrottle() {
        try {
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static void tapThrottled(GameActivity game, String button) {
        waitOutTapThrottle();
        game.getWindow().getDecorView().findViewWithTag(button).performClick();
    }

    /** Waits for the activity that `from` starts and brings it to the resumed state. */
    static ActivityController<? extends Activity> next(Activity from) {
        StandIn.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first-run agreement was accepted before, so the game starts without its popup. */
    static void agreementAccepted() {
        RuntimeEnvironment.getApplication().getSharedPreferences("AGREEMENT_QINGFENG", 0).edit().putInt("agree", 1).commit();
    }

    /** Starts the example game and logs in on the SDK's login screen. */
    static GameActivity loggedIn(String username, String password) {
        agreementAccepted();
        return logIn(Robolectric.buildActivity(GameActivity.class).setup().get(), username, password);
    }

    static GameActivity logIn(GameActivity game, String username, String password) {
        tapThrottled(game, "login");
        Activity login = next(game).get();
        StandIn.until(() -> view(login, "game1677_id_usernamelogin_et_username") != null);
        ((EditText) view(login, "game1677_id_usernamelogin_et_username")).setText(username);
        ((EditText) view(login, "game1677_id_usernamelogin_et_pwd")).setText(password);
        ((CheckBox) view(login, "game1677_id_usernamelogin_iv_autologin")).setChecked(true);
        view(login, "game1677_id_usernamelogin_btn_login").performClick();
        StandIn.until(() -> log(game).contains("login success"));
        return game;
    }

    /** The pay screen once v2.order/getPayInfo has answered and its delayed coin selection has run. */
    private static Activity payScreen(GameActivity game) {
        Activity pay = next(game).get();
        StandIn.until(() -> ((RecyclerView) view(pay, "game1677_recyclerView_pay_type")).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return pay;
    }

    private static String text(Activity a, String name) {
        return ((TextView) view(a, name)).getText().toString();
    }

    /** Taps the pay type named `name` in the pay screen's list. */
    private static void choosePayType(Activity pay, String name) {
        RecyclerView types = view(pay, "game1677_recyclerView_pay_type");
        for (int i = 0; i < types.getChildCount(); i++) {
            View item = types.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(MResource.getIdByName(pay, "id", "game1677_pay_type"))).getText().toString())) {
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
        view(pay, "game1677_id_pay_btn_confirm").performClick();
        return next(pay);
    }

    /** The cashier page sends the player to the WeChat app (none is installed) and the player comes back. */
    private static void leaveForWechatAndComeBack(ActivityController<? extends Activity> web, String orderId) {
        WebView wv = view(web.get(), "game1677_id_web_webview_content");
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "weixin://wap/pay?prepayid=" + orderId);
        web.pause().stop().restart().resume();
    }

    @Test
    public void payButtonOpensTheH5CashierAndReportsTheUnpaidOrder() {
        StandInServer server = StandIn.server();
        GameActivity game = loggedIn("player01", "pass1234");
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
        WebView wv = view(web.get(), "game1677_id_web_webview_content");
        assertEquals(server.baseUrl() + "pay/h5?orderid=" + order.orderId, shadowOf(wv).getLastLoadedUrl());
        assertEquals(server.baseUrl(), shadowOf(wv).getLastAdditionalHttpHeaders().get("Referer"));

        leaveForWechatAndComeBack(web, order.orderId);
        StandIn.until(() -> log(game).contains("pay error"));
        assertTrue(log(game).contains("pay error 999 未支付"));
        assertEquals(0, order.status);
        assertTrue(web.get().isFinishing());
    }

    @Test
    public void voucherLowersTheAmountAndAPaidOrderSucceeds() {
        StandInServer server = StandIn.server();
        GameActivity game = loggedIn("player01", "pass1234");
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
        leaveForWechatAndComeBack(web, order.orderId);
        StandIn.until(() -> result.length() > 0);
        assertEquals("success 1 " + order.orderId, result.toString());
    }

    @Test
    public void coinPayNeedsABalanceThatCoversTheOrder() {
        StandInServer server = StandIn.server();
        server.setRealNameRequired(false);
        try {
            GameActivity game = loggedIn("player02", "pass5678");
            tapThrottled(game, "pay");
            Activity pay = payScreen(game);
            assertEquals(View.GONE, view(pay, "game1677_ptb_rl").getVisibility());
            view(pay, "game1677_id_pay_back").performClick();
            assertTrue(log(game).contains("pay error 0 支付取消"));

            server.billing().creditCoin("player02", 10);
            tapThrottled(game, "pay");
            pay = payScreen(game);
            assertEquals(View.VISIBLE, view(pay, "game1677_ptb_rl").getVisibility());
            assertEquals("10.00", text(pay, "game1677_balance"));
            assertEquals("平台币抵扣¥6.0", text(pay, "game1677_pay_result"));
            view(pay, "game1677_id_pay_btn_confirm").performClick();
            StandIn.until(() -> log(game).contains("pay success"));
            Billing.Order order = lastOrder(server);
            assertTrue(log(game).contains("pay success 1 " + order.orderId));
            assertEquals("coinpay", order.paytype);
            assertEquals(1, order.status);
            assertEquals(4.0, server.billing().coinBalance("player02"), 0.001);
        } finally {
            server.setRealNameRequired(true);
        }
    }

    @Test
    public void unverifiedPlayerIsSentToCertificationWhenTheServerAsks() {
        StandInServer server = StandIn.server();
        server.setRealNameRequired(false);
        try {
            GameActivity game = loggedIn("player02", "pass5678");
            server.setRealNameRequired(true);
            tapThrottled(game, "pay");
            ActivityController<? extends Activity> shown = next(game);
            assertEquals("com.zenvavex.sdk.ui.CertificationFragment", shown.getIntent().getStringExtra("fragmentName"));
            StandIn.until(() -> view(shown.get(), "game1677_id_certification_et_realName") != null);
            assertFalse(log(game).contains("pay"));
            assertTrue(server.requests().stream().anyMatch(r -> r.endpoint.equals("v1.Is_Identity/isPayPopup.html")));
        } finally {
            server.setRealNameRequired(true);
        }
    }

    @Test
    public void payWithoutLoginOnlyToasts() {
        StandInServer server = StandIn.server();
        agreementAccepted();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.getWindow().getDecorView().findViewWithTag("logout").performClick();
        StandIn.until(() -> log(game).contains("logout"));
        int requests = server.requests().size();
        tapThrottled(game, "pay");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(requests, server.requests().size());
        assertFalse(log(game).contains("pay"));
    }

    @Test
    public void zeroAmountIsRefusedAndThePayScreenCloses() {
        StandInServer server = StandIn.server();
        GameActivity game = loggedIn("player01", "pass1234");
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
