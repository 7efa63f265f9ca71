package com.g1677.example;

import static com.g1677.example.StandIn.answerAgreement;
import static com.g1677.example.StandIn.find;
import static com.g1677.example.StandIn.floatButton;
import static com.g1677.example.StandIn.game;
import static com.g1677.example.StandIn.log;
import static com.g1677.example.StandIn.loginGame;
import static com.g1677.example.StandIn.openLogin;
import static com.g1677.example.StandIn.shown;
import static com.g1677.example.StandIn.submitLogin;
import static com.g1677.example.StandIn.text;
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

import androidx.fragment.app.FragmentActivity;

import com.zenvavex.sdk.ViewManager;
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
        submitLogin(sdk, "player02", "pass5678");
        StandIn.until(() -> "CertificationFragment".equals(shown(sdk).getClass().getSimpleName()));
        CheckBox box = find(sdk, "game1677_id_certification_cb");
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
        String url = StandIn.server().baseUrl() + "/pay/h5?orderid=none";
        Intent intent = new Intent().putExtra(CommonWebActivity.KEY_TITLE_EXTRA, "客服中心").putExtra(CommonWebActivity.KEY_URL_EXTRA, url);
        Activity web = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        assertEquals("客服中心", text(web, "game1677_toolbar_title"));
        WebView wv = find(web, "game1677_webView");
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
        GameActivity game = loginGame("player01", "pass1234");
        Activity web = cashier(game);
        CloseWindowJavaScriptInterface lyWb = bridge(web);

        lyWb.setTitle("收银台");
        assertEquals("收银台", text(web, "tv_charge_title"));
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
        GameActivity game = loginGame("player01", "pass1234");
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

    /** Answers the rules the certification screen links to with a button. */
    private static void answerRules(FragmentActivity sdk, String button) {
        Activity rules = answerAgreement(sdk, "game1677_id_certification_tv1", button);
        assertEquals("1677网络防沉迷相关规则", text(rules, "game1677_id_agreement_title"));
        assertTrue(text(rules, "game1677_id_agreement_content").contains("未成年人游戏时间受国家相关规定限制"));
    }

    /** The H5 cashier as the pay screen opens it (PayTest goes there through the pay screen). */
    private static Activity cashier(GameActivity game) {
        ViewManager.startH5PayWebActivity(true, StandIn.server().baseUrl() + "/pay/h5?orderid=none", "微信支付", game,
                StandIn.server().baseUrl(), "none");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(FloatWebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FloatWebActivity.class, intent).setup().get();
    }

    /** The object the page reaches as window.lyWb. */
    private static CloseWindowJavaScriptInterface bridge(Activity web) {
        WebView wv = find(web, "game1677_id_web_webview_content");
        return (CloseWindowJavaScriptInterface) shadowOf(wv).getJavascriptInterface(CloseWindowJavaScriptInterface.WEB_NAME);
    }
}
