package com.g1677.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.g1677.example.quick.HostActivity;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.apiadapter.game1677.AdapterFactory;
import com.quicksdk.apiadapter.game1677.ChannelApplication;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.utility.AppConfig;
import com.zenvavex.sdk.ui.PayActivity;
import com.zenvavex.sdk.ui.SDKMainActivity;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.standin.Accounts;
import com.zenvavex.standin.Billing;
import com.zenvavex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The QuickSDK host example (HostActivity) driving the game1677 plug-in's adapters; results are the notifiers' lines. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChannelApplication.class)
public class QuickPluginTest {

    @Test
    public void initReportsSuccessAndLifecycleReachesTheSdk() {
        StandInServer server = StandIn.server();
        int before = server.requests().size();
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        assertTrue(log(host).contains("init success"));
        // onCreate went through ActivityAdapter to G1677SDK: startup request and the agreement popup
        StandIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertTrue(server.requests().subList(before, server.requests().size()).stream()
                .anyMatch(r -> r.endpoint.equals("v1.startup/index.html")));
    }

    @Test
    public void loginReachesTheLoginNotifierWithTheSdkUser() {
        StandInServer server = StandIn.server();
        HostActivity host = login("player01", "pass1234");
        Accounts.Account a = server.account("player01");
        assertTrue(log(host), log(host).contains("login success " + a.subUsername + " " + a.token));
    }

    @Test
    public void backOnTheLoginScreenCancelsAndAWrongPasswordFails() {
        HostActivity host = start();
        Activity sdk = openLogin(host);
        type(sdk, "player01", "wrong");
        click(sdk, "game1677_id_usernamelogin_btn_login");
        StandIn.until(() -> log(host).contains("login failed"));
        sdk.onBackPressed();
        assertTrue(log(host), log(host).contains("login cancel"));
        assertTrue(sdk.isFinishing());
    }

    @Test
    public void logoutReachesTheLogoutNotifier() {
        HostActivity host = login("player01", "pass1234");
        tap(host, "logout");
        StandIn.until(() -> log(host).contains("logout success"));
        assertNull(new AdapterFactory().adtUser().getUserInfo(host));
    }

    @Test
    public void roleIsUploadedWithTheFieldsThePluginFills() {
        StandInServer server = StandIn.server();
        int before = server.billing().roles().size();
        HostActivity host = login("player01", "pass1234");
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
        HostActivity host = login("player01", "pass1234");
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
        HostActivity host = login("player01", "pass1234");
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
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            dialog.findViewById(MResource.getIdByName(host, "id", "game1677_confirm")).performClick();
        } catch (SecurityException expected) {
            // System.exit after the notifier, blocked
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(log(host), log(host).contains("exit success"));
    }

    @Test
    public void realNameFunctionGivesTheJsonTheAdapterBuilds() {
        HostActivity host = login("player01", "pass1234");
        IExtendAdapter extend = new AdapterFactory().adtExtend();
        assertFalse(extend.isFunctionSupported(106));
        extend.callFunction(host, 105);
        UserInfo sent = (UserInfo) Extend.getInstance().getReceived(10086)[0];
        assertSame(new AdapterFactory().adtUser().getUserInfo(host), sent);
        assertEquals("0", sent.getRealName());
        assertEquals("0", sent.getAge());
        tap(host, "realname");
        assertTrue(log(host), log(host).contains(
                "realname {\"uid\":\"" + sent.getUID() + "\",\"age\":0,\"realName\":false,\"resumeGame\":true,\"other\":\"\"}"));
    }

    /** The host example with the agreement already accepted. */
    private static HostActivity start() {
        StandIn.server();
        RuntimeEnvironment.getApplication().getSharedPreferences("AGREEMENT_QINGFENG", 0).edit().putInt("agree", 1).commit();
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    private static Activity openLogin(HostActivity host) {
        tapUntil(host, "login", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SDKMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SDKMainActivity.class, intent).setup().get();
    }

    private static HostActivity login(String username, String password) {
        HostActivity host = start();
        Activity sdk = openLogin(host);
        type(sdk, username, password);
        click(sdk, "game1677_id_usernamelogin_btn_login");
        StandIn.until(() -> log(host).contains("login success") && sdk.isFinishing());
        return host;
    }

    private static void type(Activity sdk, String username, String password) {
        ((EditText) find(sdk, "game1677_id_usernamelogin_et_username")).setText(username);
        ((EditText) find(sdk, "game1677_id_usernamelogin_et_pwd")).setText(password);
        ((CheckBox) find(sdk, "game1677_id_usernamelogin_iv_autologin")).setChecked(true);
    }

    private static void click(Activity activity, String name) {
        find(activity, name).performClick();
    }

    private static View find(Activity activity, String name) {
        View v = activity.getWindow().getDecorView().findViewById(MResource.getIdByName(activity, "id", name));
        assertNotNull(name, v);
        return v;
    }

    private static void tap(Activity host, String tag) {
        host.getWindow().getDecorView().findViewWithTag(tag).performClick();
        idle(50);
    }

    /** Taps until the condition holds: the SDK drops a login, pay or exit within 2 s (wall clock) of the last one, any test's. */
    private static void tapUntil(Activity host, String tag, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue(tag + " had no effect", System.currentTimeMillis() < end);
            tap(host, tag);
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static void idle(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String log(Activity host) {
        return ((TextView) host.getWindow().getDecorView().findViewWithTag("log")).getText().toString();
    }

    /** Turns System.exit into a SecurityException; permits everything else. */
    private static final class NoExit extends SecurityManager {
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }

        @Override
        public void checkPermission(java.security.Permission perm) {
        }
    }
}
