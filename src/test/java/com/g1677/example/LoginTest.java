package com.g1677.example;

import static com.g1677.example.StandIn.answerAgreement;
import static com.g1677.example.StandIn.count;
import static com.g1677.example.StandIn.find;
import static com.g1677.example.StandIn.floatButton;
import static com.g1677.example.StandIn.forgetSavedAccountsDao;
import static com.g1677.example.StandIn.game;
import static com.g1677.example.StandIn.idle;
import static com.g1677.example.StandIn.log;
import static com.g1677.example.StandIn.openLogin;
import static com.g1677.example.StandIn.shown;
import static com.g1677.example.StandIn.submitLogin;
import static com.g1677.example.StandIn.tag;
import static com.g1677.example.StandIn.text;
import static com.g1677.example.StandIn.type;
import static com.g1677.example.StandIn.waitOutTapThrottle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.zenvavex.sdk.ui.SDKMainActivity;
import com.zenvavex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login screen: username/password login, its checks and the steps after it, and what the screen links to. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginWaitsForTheAgreementThenLogsInWithPassword() {
        StandInServer server = StandIn.server();
        forgetSavedAccountsDao();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        StandIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        tag(game, "login").performClick();
        idle(300);
        assertNull(shadowOf(game).peekNextStartedActivity());
        waitOutTapThrottle();
        PopupWindow agreement = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(agreement.getContentView(), "dialog_agreement_policy_agree_bt").performClick();
        StandIn.until(() -> shadowOf(game).peekNextStartedActivity() != null);
        FragmentActivity sdk = Robolectric.buildActivity(SDKMainActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        assertEquals("LoginUserNameFragment", shown(sdk).getClass().getSimpleName());

        submitLogin(sdk, "player01", "pass1234");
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
        GameActivity game = game();
        FragmentActivity sdk = openLogin(game);
        submitLogin(sdk, "player02", "pass5678");
        StandIn.until(() -> "BindPhoneFragment".equals(shown(sdk).getClass().getSimpleName()));
        assertTrue(log(game).startsWith("login success " + server.account("player02").subUsername));
        assertFalse(sdk.isFinishing());
    }

    @Test
    public void unverifiedAccountIsAskedForItsRealName() {
        StandInServer server = StandIn.server();
        GameActivity game = game();
        FragmentActivity sdk = openLogin(game);
        submitLogin(sdk, "player02", "pass5678");
        StandIn.until(() -> "CertificationFragment".equals(shown(sdk).getClass().getSimpleName()));
        assertTrue(log(game).startsWith("login success " + server.account("player02").subUsername));
        assertFalse(sdk.isFinishing());
    }

    @Test
    public void unverifiedAccountClosesTheScreenWhenNoRealNameIsRequired() {
        StandIn.server().setRealNameRequired(false);
        GameActivity game = game();
        FragmentActivity sdk = openLogin(game);
        submitLogin(sdk, "player02", "pass5678");
        StandIn.until(() -> log(game).contains("login success") && sdk.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        GameActivity game = game();
        FragmentActivity sdk = openLogin(game);
        submitLogin(sdk, "player01", "wrong-pass");
        StandIn.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        idle(100);
        assertEquals("login failure -999 用户名或密码错误\n", log(game));
        assertEquals("", game.getSharedPreferences("wl", 0).getString("wl_token", ""));
        assertFalse(sdk.isFinishing());
        assertEquals("LoginUserNameFragment", shown(sdk).getClass().getSimpleName());
    }

    @Test
    public void screenRefusesEmptyFieldsAndAnUntickedAgreement() {
        StandInServer server = StandIn.server();
        GameActivity game = game();
        FragmentActivity sdk = openLogin(game);
        submitLogin(sdk, "player01", "");
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        idle(600);
        type(sdk, "game1677_id_usernamelogin_et_pwd", "pass1234");
        ((CheckBox) find(sdk, "game1677_id_usernamelogin_iv_autologin")).setChecked(false);
        find(sdk, "game1677_id_usernamelogin_btn_login").performClick();
        assertEquals("请先阅读协议,同意并勾选协议", ShadowToast.getTextOfLatestToast());
        idle(300);
        assertEquals(0, count(server, "v1.login/index.html"));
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
            assertEquals(link[1], shown(sdk).getClass().getSimpleName());
            sdk.onBackPressed();
            idle(100);
            assertEquals("LoginUserNameFragment", shown(sdk).getClass().getSimpleName());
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
        submitLogin(sdk, "player01", "pass1234");
        StandIn.until(() -> sdk.isFinishing());
        tag(game, "logout").performClick();
        StandIn.until(() -> log(game).endsWith("logout\n"));

        FragmentActivity again = openLogin(game);
        find(again, "game1677_id_usernamelogin_iv_more").performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        idle(100);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("player01", text(again, "game1677_id_usernamelogin_et_username"));
        assertEquals("pass1234", text(again, "game1677_id_usernamelogin_et_pwd"));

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
        CheckBox box = find(sdk, "game1677_id_usernamelogin_iv_autologin");
        Activity page = answerAgreement(sdk, "game1677_id_username_login_tv_protocol_youke", "game1677_id_agreement_btn_confirm");
        assertEquals("user_agreement", page.getIntent().getStringExtra("content"));
        assertTrue(box.isChecked());
        page = answerAgreement(sdk, "game1677_id_username_login_tv_privacy_youke", "game1677_id_agreement_btn_cancel");
        assertEquals("privacy_agreement", page.getIntent().getStringExtra("content"));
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
        StandIn.until(() -> "BindPhoneFragment".equals(shown(sdk).getClass().getSimpleName()));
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
        assertEquals(0, count(server, "v1.login/third"));
        assertEquals("", log(game));
        assertFalse(sdk.isFinishing());
    }

    /** The stored (encoded) password of a saved account in wl_userlogin.db, or "" when the account is not saved. */
    private static String savedPassword(String username) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("wl_userlogin.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select password from user where username = ?", new String[]{username})) {
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }
}
