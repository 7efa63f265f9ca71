package com.g1677.example;

import static com.g1677.example.LoginTest.find;
import static com.g1677.example.LoginTest.floatButton;
import static com.g1677.example.LoginTest.game;
import static com.g1677.example.LoginTest.log;
import static com.g1677.example.LoginTest.login;
import static com.g1677.example.LoginTest.openLogin;
import static com.g1677.example.LoginTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenvavex.sdk.ViewManager;
import com.zenvavex.sdk.ui.AgreementActivity;
import com.zenvavex.sdk.ui.CommonWebActivity;
import com.zenvavex.sdk.ui.FloatWebActivity;
import com.zenvavex.sdk.util.CloseWindowJavaScriptInterface;
import com.zenvavex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A21 and the H5 page's JavaScript bridge: the agreement, common web and float web screens. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Test
    public void antiAddictionRulesFromCertificationTickTheBoxOnlyWhenConfirmed() {
        GameActivity game = game();
        FragmentActivity sdk = openLogin(game);
        login(sdk, "player02", "pass5678");
        StandIn.until(() -> "CertificationFragment".equals(page(sdk).getClass().getSimpleName()));
        CheckBox box = (CheckBox) find(sdk, "game1677_id_certification_cb");
        assertFalse(box.isChecked());

        // The back arrow closes the rules without a result; 确认 returns RESULT_OK, which ticks the box.
        answerRules(sdk, "game1677_id_agreement_back");
        assertFalse(box.isChecked());
        answerRules(sdk, "game1677_id_agreement_btn_confirm");
        assertTrue(box.isChecked());
    }

    @Test
    public void commonWebShowsItsTitleLoadsTheUrlAndDropsTheLoadingWhenThePageIsDone() {
        // Nothing in the SDK starts this screen; only its title key is used elsewhere.
        String url = StandIn.server().baseUrl() + "pay/h5?orderid=none";
        Intent intent = new Intent().putExtra(CommonWebActivity.KEY_TITLE_EXTRA, "客服中心").putExtra(CommonWebActivity.KEY_URL_EXTRA, url);
        Activity web = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        assertEquals("客服中心", ((TextView) find(web, "game1677_toolbar_title")).getText().toString());
        WebView wv = (WebView) find(web, "game1677_webView");
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());

        shadowOf(wv).getWebViewClient().onPageStarted(wv, url, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(wv).getWebViewClient().onPageFinished(wv, url);
        assertFalse(loading.isShowing());

        find(web, "game1677_back").performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void cashierPageRenamesTheScreenOpensLinksAndCloses() {
        GameActivity game = loggedIn();
        Activity web = cashier(game);
        CloseWindowJavaScriptInterface lyWb = bridge(web);

        lyWb.setTitle("收银台");
        assertEquals("收银台", ((TextView) find(web, "tv_charge_title")).getText().toString());
        lyWb.toQQ("mqqwpa://im/chat?chat_type=wpa&uin=10000");
        assertEquals("准备跳转", ShadowToast.getTextOfLatestToast());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000", shadowOf(web).getNextStartedActivity().getDataString());
        lyWb.toOfficialWeb();
        Intent site = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://m.gamesite.example", site.getDataString());
        assertFalse(web.isFinishing());

        lyWb.close();
        assertTrue(web.isFinishing());
        assertFalse(log(game).contains("logout"));
    }

    @Test
    public void cashierPageLogoutEndsTheSessionAndTellsTheGame() {
        StandInServer server = StandIn.server();
        GameActivity game = loggedIn();
        String token = server.account("player01").token;
        assertNotNull(floatButton(game));
        Activity web = cashier(game);

        bridge(web).logout();
        StandIn.until(web::isFinishing);
        assertTrue(server.requests().stream().anyMatch(r -> r.endpoint.equals("v1.login/logout.html") && token.equals(r.fields.get("token"))));
        assertNull(server.account("player01").token);
        assertTrue(log(game).endsWith("logout\n"));
        assertNull(floatButton(game));
    }

    /** Opens the rules link on the certification screen, answers them with a button and hands the result back. */
    private static void answerRules(FragmentActivity sdk, String button) {
        find(sdk, "game1677_id_certification_tv1").performClick();
        Intent request = shadowOf(sdk).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), request.getComponent().getClassName());
        Activity rules = Robolectric.buildActivity(AgreementActivity.class, request).setup().get();
        assertEquals("1677网络防沉迷相关规则", ((TextView) find(rules, "game1677_id_agreement_title")).getText().toString());
        TextView content = (TextView) find(rules, "game1677_id_agreement_content");
        StandIn.until(() -> content.getText().toString().contains("未成年人游戏时间受国家相关规定限制"));
        find(rules, button).performClick();
        assertTrue(rules.isFinishing());
        shadowOf(sdk).receiveResult(request, shadowOf(rules).getResultCode(), shadowOf(rules).getResultIntent());
        LoginTest.idle(100);
    }

    private static GameActivity loggedIn() {
        GameActivity game = game();
        login(openLogin(game), "player01", "pass1234");
        StandIn.until(() -> log(game).contains("login success"));
        return game;
    }

    /** The H5 cashier as the pay screen opens it (PayTest goes there through the pay screen). */
    private static Activity cashier(GameActivity game) {
        ViewManager.startH5PayWebActivity(true, StandIn.server().baseUrl() + "pay/h5?orderid=none", "微信支付", game,
                StandIn.server().baseUrl(), "none");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(FloatWebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FloatWebActivity.class, intent).setup().get();
    }

    /** The object the page reaches as window.lyWb. */
    private static CloseWindowJavaScriptInterface bridge(Activity web) {
        WebView wv = (WebView) find(web, "game1677_id_web_webview_content");
        return (CloseWindowJavaScriptInterface) shadowOf(wv).getJavascriptInterface(CloseWindowJavaScriptInterface.WEB_NAME);
    }
}
