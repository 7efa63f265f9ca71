package com.g1677.example;

import static com.g1677.example.StandIn.agree;
import static com.g1677.example.StandIn.click;
import static com.g1677.example.StandIn.count;
import static com.g1677.example.StandIn.exitStatus;
import static com.g1677.example.StandIn.find;
import static com.g1677.example.StandIn.log;
import static com.g1677.example.StandIn.login;
import static com.g1677.example.StandIn.openLogin;
import static com.g1677.example.StandIn.shown;
import static com.g1677.example.StandIn.submitLogin;
import static com.g1677.example.StandIn.tap;
import static com.g1677.example.StandIn.tapUntil;
import static com.g1677.example.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.g1677.example.quick.HostActivity;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.game1677.AdapterFactory;
import com.quicksdk.apiadapter.game1677.ChannelApplication;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.utility.AppConfig;
import com.zenvavex.sdk.ui.CertificationFragment;
import com.zenvavex.sdk.ui.PayActivity;
import com.zenvavex.sdk.ui.SDKMainActivity;
import com.zenvavex.standin.Accounts;
import com.zenvavex.standin.Billing;
import com.zenvavex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.Period;

/** The QuickSDK host example (HostActivity) driving the game1677 plug-in's adapters; results are the notifiers' lines. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChannelApplication.class)
public class QuickPluginTest {

    @Test
    public void initReportsSuccessAndLifecycleReachesTheSdk() {
        StandInServer server = StandIn.server();
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        assertTrue(log(host).contains("init success"));
        // onCreate went through ActivityAdapter to G1677SDK: startup request and the agreement popup
        StandIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertTrue(count(server, "v1.startup/index.html") > 0);
    }

    @Test
    public void loginReachesTheLoginNotifierWithTheSdkUser() {
        StandInServer server = StandIn.server();
        HostActivity host = login(start(), "player01", "pass1234");
        Accounts.Account a = server.account("player01");
        assertTrue(log(host), log(host).contains("login success " + a.subUsername + " " + a.token));
    }

    @Test
    public void backOnTheLoginScreenCancelsAndAWrongPasswordFails() {
        HostActivity host = start();
        Activity sdk = openLogin(host);
        submitLogin(sdk, "player01", "wrong");
        StandIn.until(() -> log(host).contains("login failed"));
        sdk.onBackPressed();
        assertTrue(log(host), log(host).contains("login cancel"));
        assertTrue(sdk.isFinishing());
    }

    @Test
    public void logoutReachesTheLogoutNotifier() {
        HostActivity host = login(start(), "player01", "pass1234");
        tap(host, "logout");
        StandIn.until(() -> log(host).contains("logout success"));
        assertNull(new AdapterFactory().adtUser().getUserInfo(host));
    }

    @Test
    public void roleIsUploadedWithTheFieldsThePluginFills() {
        StandInServer server = StandIn.server();
        int before = server.billing().roles().size();
        HostActivity host = login(start(), "player01", "pass1234");
        tap(host, "role");
        StandIn.until(() -> server.billing().roles().size() > before);
        Billing.Role role = server.billing().roles().get(server.billing().roles().size() - 1);
        assertEquals("r1", role.roleId);
        assertEquals("hero", role.roleName);
        assertEquals("10", role.roleLevel);
        assertEquals("0", role.partyName);
        assertEquals("0", role.roleBalance);
    }

    @Test
    public void payOpensThePayScreenAndBackCancels() {
        HostActivity host = login(start(), "player01", "pass1234");
        tapUntil(host, "pay", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(6.0, intent.getDoubleExtra("charge_money", 0), 0);
        assertTrue(intent.getStringExtra("charge_attach").startsWith(HostActivity.CHANNEL_TYPE));
        Activity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        click(pay, "game1677_id_pay_back");
        assertTrue(log(host), log(host).contains("pay cancel cp"));
    }

    @Test
    public void payIsRefusedWhenTheOrderIdDoesNotStartWithTheChannelType() {
        HostActivity host = login(start(), "player01", "pass1234");
        AppConfig.setConfigValue("quicksdk_channel_type", "99");
        tap(host, "pay");
        assertTrue(log(host), log(host).matches("(?s).*pay failed cp\\d+ 订单生成失败\n"));
    }

    @Test
    public void exitConfirmedReachesTheExitNotifier() {
        HostActivity host = start();
        tapUntil(host, "exit", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        exitStatus(() -> find(dialog.getWindow().getDecorView(), "game1677_confirm").performClick());
        assertTrue(log(host), log(host).contains("exit success"));
    }

    @Test
    public void realNameFunctionGivesEachPlayerTheAgeTheServerHolds() {
        HostActivity host = login(start(), "player01", "pass1234");
        assertFalse(new AdapterFactory().adtExtend().isFunctionSupported(106));
        assertRealName(host, Period.between(LocalDate.of(1990, 1, 1), LocalDate.now()).getYears(), "18");
        tap(host, "logout");
        StandIn.until(() -> log(host).contains("logout success"));

        // player02 passes the real-name step after its login, with the ID of a 14-year-old
        SDKMainActivity sdk = openLogin(host);
        submitLogin(sdk, "player02", "pass5678");
        StandIn.until(() -> shown(sdk) instanceof CertificationFragment);
        type(sdk, "game1677_id_certification_et_realName", "李四");
        type(sdk, "game1677_id_certification_et_id_number", "110101" + LocalDate.now().minusYears(14).getYear() + "01011238");
        click(sdk, "game1677_id_certification_btn_confirm");
        StandIn.until(sdk::isFinishing);
        assertRealName(host, 14, "0");
    }

    /** funcType 105 answers the logged-in player's age and real-name state as the SDK's verified info gives them, and hands plug-in 10086 the user. */
    private static void assertRealName(HostActivity host, int age, String pluginAge) {
        JSONObject[] answer = new JSONObject[1];
        new AdapterFactory().adtExtend().callFunctionWithParamsCallBack(host, 105, result -> answer[0] = result);
        StandIn.until(() -> answer[0] != null);
        assertEquals(age, answer[0].optInt("age"));
        assertTrue(answer[0].toString(), answer[0].optBoolean("realName"));
        UserInfo sent = (UserInfo) Extend.getInstance().getReceived(10086)[0];
        assertSame(new AdapterFactory().adtUser().getUserInfo(host), sent);
        assertEquals(sent.getUID(), answer[0].optString("uid"));
        assertEquals("1", sent.getRealName());
        assertEquals(pluginAge, sent.getAge());
    }

    /** The host example with the agreement already accepted. */
    private static HostActivity start() {
        StandIn.server();
        agree();
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }
}
