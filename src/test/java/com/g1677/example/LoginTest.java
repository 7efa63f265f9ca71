package com.g1677.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenvavex.sdk.service.db.impl.UserLoginInfoDao;
import com.zenvavex.sdk.ui.AgreementActivity;
import com.zenvavex.sdk.ui.SDKMainActivity;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;

/** The login screen: username/password login, its checks and the steps after it, and what the screen links to. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginWaitsForTheAgreementThenLogsInWithPassword() throws Exception {
        StandInServer server = StandIn.server();
        forgetSavedAccountsDao();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        StandIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        tag(game, "login").performClick();
        idle(300);
        assertNull(shadowOf(game).peekNextStartedActivity());
        // 登录/支付/退出共用的 2 秒防连点按系统时钟计，上一个测试的点击不能吞掉这次补登
        Thread.sleep(2100);
        PopupWindow agreement = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(agreement.getContentView(), "dialog_agreement_policy_agree_bt").performClick();
        StandIn.until(() -> shadowOf(game).peekNextStartedActivity() != null);
        FragmentActivity sdk = Robolectric.buildActivity(SDKMainActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        assertEquals("LoginUserNameFragment", page(sdk).getClass().getSimpleName());

        login(sdk, "player01", "pass1234");
        StandIn.until(() -> log(game).contains("login success") && sdk.isFinishing());
        String token = server.account("player01").token;
        assertEquals("login success " + server.account("player01").subUsername + " " + token + "\n", log(game));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        SharedPreferences wl = game.getSharedPreferences("wl", 0);
        assertEquals(token, wl.getString("wl_token", null));
        assertEquals("player01", wl.getString("wl_username", null));
        assertTrue(wl.getBoolean("wl_isAuto_login", false));
        assertTrue(savedPassword("player01").length() > 0);
        assertFalse("pass1234".equals(savedPassword("player01")));
        assertEquals(View.VISIBLE, ((View) floatButton(game).getParent()).getVisibility());
    }

    @Test
    public void accountWithoutPhoneIsSentToBindPhone() {
        StandInServer server = StandIn.server();
        server.setBindPhoneRequired(true);
        try {
            GameActivity game = game();
            FragmentActivity sdk = openLogin(game);
            login(sdk, "player02", "pass5678");
            StandIn.until(() -> "BindPhoneFragment".equals(page(sdk).getClass().getSimpleName()));
            assertTrue(log(game).startsWith("login success " + server.account("player02").subUsername));
            assertFalse(sdk.isFinishing());
        } finally {
            server.setBindPhoneRequired(false);
        }
    }

    @Test
    public void unverifiedAccountIsAskedForItsRealName() {
        StandInServer server = StandIn.server();
        GameActivity game = game();
        FragmentActivity sdk = openLogin(game);
        login(sdk, "player02", "pass5678");
        StandIn.until(() -> "CertificationFragment".equals(page(sdk).getClass().getSimpleName()));
        assertTrue(log(game).startsWith("login success " + server.account("player02").subUsername));
        assertFalse(sdk.isFinishing());
    }

    @Test
    public void unverifiedAccountClosesTheScreenWhenNoRealNameIsRequired() {
        StandInServer server = StandIn.server();
        server.setRealNameRequired(false);
        try {
            GameActivity game = game();
            FragmentActivity sdk = openLogin(game);
            login(sdk, "player02", "pass5678");
            StandIn.until(() -> log(game).contains("login success") && sdk.isFinishing());
        } finally {
            server.setRealNameRequired(true);
        }
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        GameActivity game = game();
        FragmentActivity sdk = openLogin(game);
        login(sdk, "player01", "wrong-pass");
        StandIn.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        idle(100);
        assertEquals("login failure -999 用户名或密码错误\n", log(game));
        assertEquals("", game.getSharedPreferences("wl", 0).getString("wl_token", ""));
        assertFalse(sdk.isFinishing());
        assertEquals("LoginUserNameFragment", page(sdk).getClass().getSimpleName());
    }

    @Test
    public void screenRefusesEmptyFieldsAndAnUntickedAgreement() {
        StandInServer server = StandIn.server();
        int before = server.requests().size();
        GameActivity game = game();
        FragmentActivity sdk = openLogin(game);
        login(sdk, "player01", "");
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        idle(600);
        ((EditText) find(sdk, "game1677_id_usernamelogin_et_pwd")).setText("pass1234");
        ((CheckBox) find(sdk, "game1677_id_usernamelogin_iv_autologin")).setChecked(false);
        find(sdk, "game1677_id_usernamelogin_btn_login").performClick();
        assertEquals("请先阅读协议,同意并勾选协议", ShadowToast.getTextOfLatestToast());
        idle(300);
        assertTrue(server.requests().subList(before, server.requests().size()).stream()
                .noneMatch(r -> r.endpoint.equals("v1.login/index.html")));
        assertEquals("", log(game));
    }

    @Test
    public void linkedScreensStackAndBackOnTheLoginScreenCancels() {
        GameActivity game = game();
        FragmentActivity sdk = openLogin(game);
        String[][] links = {{"game1677_id_usernamelogin_tv_register", "RegisterFragment"},
                {"game1677_id_usernamelogin_tv_phone_register", "RegisterPhoneFragment"},
                {"game1677_id_usernamelogin_tv_forget_password", "ForgetPasswordFragment"}};
        for (String[] link : links) {
            find(sdk, link[0]).performClick();
            idle(100);
            assertEquals(link[1], page(sdk).getClass().getSimpleName());
            sdk.onBackPressed();
            idle(100);
            assertEquals("LoginUserNameFragment", page(sdk).getClass().getSimpleName());
        }
        assertEquals("", log(game));
        sdk.onBackPressed();
        assertEquals("login failure -10000 登录取消\n", log(game));
        assertTrue(sdk.isFinishing());
    }

    @Test
    public void savedAccountsFillTheForm() {
        GameActivity game = game();
        FragmentActivity sdk = openLogin(game);
        find(sdk, "game1677_id_usernamelogin_iv_more").performClick();
        assertEquals("暂无历史账号", ShadowToast.getTextOfLatestToast());
        login(sdk, "player01", "pass1234");
        StandIn.until(() -> sdk.isFinishing());
        tag(game, "logout").performClick();
        StandIn.until(() -> log(game).endsWith("logout\n"));

        FragmentActivity again = openLogin(game);
        find(again, "game1677_id_usernamelogin_iv_more").performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        idle(100);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("player01", ((EditText) find(again, "game1677_id_usernamelogin_et_username")).getText().toString());
        assertEquals("pass1234", ((EditText) find(again, "game1677_id_usernamelogin_et_pwd")).getText().toString());

        find(again, "game1677_id_usernamelogin_iv_more").performClick();
        list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        idle(100);
        find(list.getChildAt(0), "game1677_id_userlogininfolv_iv_delete").performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("", savedPassword("player01"));
    }

    @Test
    public void agreementPagesTickOrClearTheBox() {
        GameActivity game = game();
        FragmentActivity sdk = openLogin(game);
        CheckBox box = (CheckBox) find(sdk, "game1677_id_usernamelogin_iv_autologin");
        agree(sdk, "game1677_id_username_login_tv_protocol_youke", "user_agreement", "game1677_id_agreement_btn_confirm");
        assertTrue(box.isChecked());
        agree(sdk, "game1677_id_username_login_tv_privacy_youke", "privacy_agreement", "game1677_id_agreement_btn_cancel");
        assertFalse(box.isChecked());
    }

    @Test
    public void visitorLoginRegistersANewAccount() {
        StandInServer server = StandIn.server();
        GameActivity game = game();
        FragmentActivity sdk = openLogin(game);
        ((CheckBox) find(sdk, "game1677_id_usernamelogin_iv_autologin")).setChecked(true);
        find(sdk, "game1677_id_usernamelogin_tv_youke").performClick();
        StandIn.until(() -> log(game).contains("login success"));
        String name = game.getSharedPreferences("wl", 0).getString("wl_username", "");
        assertTrue(server.account(name).visitor);
        assertEquals("login success " + server.account(name).subUsername + " " + server.account(name).token + "\n", log(game));
        StandIn.until(() -> "BindPhoneFragment".equals(page(sdk).getClass().getSimpleName()));
    }

    @Test
    public void qqLoginShowsTheErrorAndLogsNobodyIn() {
        StandInServer server = StandIn.server();
        GameActivity game = game();
        FragmentActivity sdk = openLogin(game);
        View qq = find(sdk, "game1677_id_usernamelogin_tv_qq");
        assertEquals(View.VISIBLE, qq.getVisibility());
        ((CheckBox) find(sdk, "game1677_id_usernamelogin_iv_autologin")).setChecked(true);
        qq.performClick();
        assertEquals("QQ登录失败", ShadowToast.getTextOfLatestToast());
        idle(300);
        assertTrue(server.requests().stream().noneMatch(r -> r.endpoint.equals("v1.login/third")));
        assertEquals("", log(game));
        assertFalse(sdk.isFinishing());
    }

    /** Opens an agreement link, answers the agreement page with a button and hands its result back to the login screen. */
    private static void agree(FragmentActivity sdk, String link, String content, String button) {
        find(sdk, link).performClick();
        Intent request = shadowOf(sdk).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(content, request.getStringExtra("content"));
        Activity page = Robolectric.buildActivity(AgreementActivity.class, request).setup().get();
        StandIn.until(() -> ((TextView) find(page, "game1677_id_agreement_content")).getText().length() > 0);
        find(page, button).performClick();
        assertTrue(page.isFinishing());
        shadowOf(sdk).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle(100);
    }

    // ---- shared with LoginSessionTest ----

    /** Starts the example with the agreement already accepted. */
    /** UserLoginInfoDao keeps the Context of the first test for the whole JVM; each test's app has its own data dir. */
    static void forgetSavedAccountsDao() {
        try {
            Field dao = UserLoginInfoDao.class.getDeclaredField("userlogininfodao");
            dao.setAccessible(true);
            dao.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static GameActivity game() {
        StandIn.server();
        forgetSavedAccountsDao();
        RuntimeEnvironment.getApplication().getSharedPreferences("AGREEMENT_QINGFENG", 0).edit().putInt("agree", 1).commit();
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** Taps the game's login button and starts the screen it asks for. */
    static FragmentActivity openLogin(GameActivity game) {
        // 登录/支付/退出共用 2 秒防连点（系统时钟）：被丢掉的点击像玩家一样再点一次
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(game).peekNextStartedActivity() == null) {
            assertTrue("login did not open", System.currentTimeMillis() < end);
            tag(game, "login").performClick();
            idle(50);
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        FragmentActivity sdk = Robolectric.buildActivity(SDKMainActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        idle(50);
        return sdk;
    }

    /** Types the account, ticks the agreement box and taps 登录. */
    static void login(Activity sdk, String username, String password) {
        ((EditText) find(sdk, "game1677_id_usernamelogin_et_username")).setText(username);
        ((EditText) find(sdk, "game1677_id_usernamelogin_et_pwd")).setText(password);
        ((CheckBox) find(sdk, "game1677_id_usernamelogin_iv_autologin")).setChecked(true);
        find(sdk, "game1677_id_usernamelogin_btn_login").performClick();
    }

    static Fragment page(FragmentActivity sdk) {
        return sdk.getSupportFragmentManager().findFragmentById(MResource.getIdByName(sdk, "id", "game1677_main_container"));
    }

    static String log(Activity game) {
        return ((TextView) tag(game, "log")).getText().toString();
    }

    static View tag(Activity activity, String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    static View find(Activity activity, String name) {
        return find(activity.getWindow().getDecorView(), name);
    }

    static View find(View root, String name) {
        View v = root.findViewById(MResource.getIdByName(root.getContext(), "id", name));
        assertNotNull(name, v);
        return v;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The float button in the windows the SDK added, or null when none is attached. */
    static View floatButton(Activity game) {
        ShadowWindowManagerImpl wm = Shadow.extract(game.getWindowManager());
        for (View v : wm.getViews()) {
            View b = v.findViewById(MResource.getIdByName(game, "id", "game1677_id_float_iv_float"));
            if (b != null) return b;
        }
        return null;
    }

    /** The stored (encoded) password of a saved account in wl_userlogin.db, or "" when the account is not saved. */
    static String savedPassword(String username) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("wl_userlogin.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select password from user where username = ?", new String[]{username})) {
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }
}
