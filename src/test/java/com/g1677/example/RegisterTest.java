package com.g1677.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenvavex.sdk.ui.AutoLoginFragment;
import com.zenvavex.sdk.ui.BindPhoneFragment;
import com.zenvavex.sdk.ui.CertificationFragment;
import com.zenvavex.sdk.ui.LoginUserNameFragment;
import com.zenvavex.sdk.ui.RegisterFragment;
import com.zenvavex.sdk.ui.RegisterPhoneFragment;
import com.zenvavex.sdk.ui.RegisterSettingPasswordFragment;
import com.zenvavex.sdk.ui.SDKMainActivity;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.standin.Accounts;
import com.zenvavex.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;

/** Username and phone registration, the bind-phone step and the real-name step, from the game's login button. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final Random RANDOM = new Random();

    /** The stand-in lives for the whole JVM: put back its default for other test classes. */
    @After
    public void restoreRealNameDefault() {
        StandIn.server().setRealNameRequired(true);
    }

    @Test
    public void usernameRegisterBindsPhoneAndCloses() {
        StandInServer server = StandIn.server();
        server.setRealNameRequired(false);
        GameActivity game = startGame();
        SDKMainActivity sdk = openLogin(game);
        String name = registerByName(sdk, "secret123");
        assertTrue(log(game).contains("login success g"));
        assertEquals("secret123", server.account(name).password);

        String phone = newPhone();
        assertFalse(view(sdk, "game1677_id_tv_bind_phone_sendsms").isEnabled());
        type(sdk, "game1677_id_bind_phone_et_phone", phone);
        click(sdk, "game1677_id_tv_bind_phone_sendsms");
        StandIn.until(() -> server.smsCode(phone) != null);
        type(sdk, "game1677_id_bind_phone_et_verifyCode", server.smsCode(phone));
        click(sdk, "game1677_id_bind_phone_btn");
        StandIn.until(sdk::isFinishing);
        assertEquals(phone, server.account(name).phone);
    }

    @Test
    public void registerWithoutAgreementIsRefused() {
        StandInServer server = StandIn.server();
        SDKMainActivity sdk = openLogin(startGame());
        click(sdk, "game1677_id_usernamelogin_tv_register");
        assertShown(sdk, RegisterFragment.class);
        click(sdk, "game1677_id_register_btn_getname");
        String name = text(sdk, "game1677_id_register_et_username");
        assertTrue(name, name.matches("\\w{6,11}"));
        type(sdk, "game1677_id_register_et_pwd", "secret123");
        click(sdk, "game1677_id_register_btn_register");
        assertEquals("请先阅读协议,同意并勾选协议", ShadowToast.getTextOfLatestToast());
        assertNull(server.account(name));
        assertShown(sdk, RegisterFragment.class);
    }

    @Test
    public void phoneRegisterLogsIn() {
        StandInServer server = StandIn.server();
        server.setRealNameRequired(false);
        GameActivity game = startGame();
        SDKMainActivity sdk = openLogin(game);
        String phone = newPhone();
        registerByPhone(sdk, phone, "phonepw1");
        StandIn.until(sdk::isFinishing);
        assertTrue(log(game), log(game).contains("login success g"));
        Accounts.Account account = server.account(phone);
        assertEquals(phone, account.phone);
        assertEquals("phonepw1", account.password);
    }

    @Test
    public void phoneRegisterWithWrongCodeIsRefused() {
        StandInServer server = StandIn.server();
        GameActivity game = startGame();
        SDKMainActivity sdk = openLogin(game);
        String phone = newPhone();
        click(sdk, "game1677_id_usernamelogin_tv_phone_register");
        type(sdk, "game1677_id_phone_register_et_phone", phone);
        click(sdk, "game1677_id_tv_phone_register_sendsms");
        StandIn.until(() -> server.smsCode(phone) != null);
        String wrong = server.smsCode(phone).equals("000000") ? "111111" : "000000";
        type(sdk, "game1677_id_phone_register_et_verifyCode", wrong);
        ((CheckBox) view(sdk, "game1677_id_phone_register_cb")).setChecked(true);
        click(sdk, "game1677_id_phone_register_btn_login");
        assertShown(sdk, RegisterSettingPasswordFragment.class);
        type(sdk, "game1677_id_setting_password_et_password", "phonepw1");
        type(sdk, "game1677_id_setting_password_et_resetting", "phonepw1");
        ((CheckBox) view(sdk, "game1677_id_phone_register_cb")).setChecked(true);
        click(sdk, "game1677_id_setting_password_btn_login");
        StandIn.until(() -> log(game).contains("login failure"));
        assertEquals("login failure -999 验证码错误", log(game).trim());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(server.account(phone));
        assertFalse(sdk.isFinishing());
    }

    @Test
    public void certificationAfterRegisterVerifiesTheAccount() {
        StandInServer server = StandIn.server();
        server.setRealNameRequired(true);
        GameActivity game = startGame();
        SDKMainActivity sdk = openLogin(game);
        String name = registerByName(sdk, "secret123");
        click(sdk, "game1677_id_bind_phone_skip");
        StandIn.until(() -> shown(sdk) instanceof CertificationFragment);

        type(sdk, "game1677_id_certification_et_realName", "李四");
        type(sdk, "game1677_id_certification_et_id_number", "11010119900101123");
        assertFalse(view(sdk, "game1677_id_certification_btn_confirm").isEnabled());
        type(sdk, "game1677_id_certification_et_id_number", "11010119900101123X");
        click(sdk, "game1677_id_certification_btn_confirm");
        StandIn.until(sdk::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        Accounts.Account account = server.account(name);
        assertTrue(account.verified);
        assertEquals("李四", account.realname);
        assertTrue(log(game).contains("login success"));
    }

    // ---- shared with AccountRecoveryTest ----

    /** The example game, with the agreement already accepted. */
    static GameActivity startGame() {
        RuntimeEnvironment.getApplication().getSharedPreferences("AGREEMENT_QINGFENG", 0).edit().putInt("agree", 1).commit();
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** Taps the game's login button (again while the SDK drops taps within 2 s of the last) and opens the login screen it starts. */
    static SDKMainActivity openLogin(GameActivity game) {
        View login = game.getWindow().getDecorView().findViewWithTag("login");
        Intent[] started = new Intent[1];
        StandIn.until(() -> {
            if (started[0] == null) {
                login.performClick();
                started[0] = shadowOf(game).getNextStartedActivity();
            }
            return started[0] != null;
        });
        assertEquals(SDKMainActivity.class.getName(), started[0].getComponent().getClassName());
        SDKMainActivity sdk = Robolectric.buildActivity(SDKMainActivity.class, started[0]).setup().get();
        if (shown(sdk) instanceof AutoLoginFragment) {
            click(sdk, "game1677_id_logindialog_tv_cut"); // a saved session: switch account
        }
        assertShown(sdk, LoginUserNameFragment.class);
        return sdk;
    }

    /** Username register with a random name; returns the name once the bind-phone step shows. */
    static String registerByName(SDKMainActivity sdk, String password) {
        click(sdk, "game1677_id_usernamelogin_tv_register");
        click(sdk, "game1677_id_register_btn_getname");
        type(sdk, "game1677_id_register_et_pwd", password);
        ((CheckBox) view(sdk, "game1677_id_register_cb")).setChecked(true);
        String name = text(sdk, "game1677_id_register_et_username");
        click(sdk, "game1677_id_register_btn_register");
        StandIn.until(() -> shown(sdk) instanceof BindPhoneFragment);
        return name;
    }

    /** Phone register up to the register tap on the password step. */
    static void registerByPhone(SDKMainActivity sdk, String phone, String password) {
        StandInServer server = StandIn.server();
        click(sdk, "game1677_id_usernamelogin_tv_phone_register");
        assertShown(sdk, RegisterPhoneFragment.class);
        type(sdk, "game1677_id_phone_register_et_phone", phone);
        click(sdk, "game1677_id_tv_phone_register_sendsms");
        StandIn.until(() -> server.smsCode(phone) != null);
        assertEquals(server.lastSmsCode(), server.smsCode(phone));
        type(sdk, "game1677_id_phone_register_et_verifyCode", server.smsCode(phone));
        ((CheckBox) view(sdk, "game1677_id_phone_register_cb")).setChecked(true);
        click(sdk, "game1677_id_phone_register_btn_login");
        assertShown(sdk, RegisterSettingPasswordFragment.class);
        type(sdk, "game1677_id_setting_password_et_password", password);
        type(sdk, "game1677_id_setting_password_et_resetting", password);
        ((CheckBox) view(sdk, "game1677_id_phone_register_cb")).setChecked(true);
        click(sdk, "game1677_id_setting_password_btn_login");
    }

    static String newPhone() {
        return "139" + (10000000 + RANDOM.nextInt(90000000));
    }

    static View view(Activity activity, String id) {
        View v = activity.findViewById(MResource.getIdByName(activity, "id", id));
        assertNotNull(id, v);
        return v;
    }

    static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    static void type(Activity activity, String id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    /** Taps an enabled view at a user's pace (the SDK drops taps within 500 ms of the last) and lets the main looper run. */
    static void click(Activity activity, String id) {
        View v = view(activity, id);
        assertTrue(id + " enabled", v.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        v.performClick();
        idle();
    }

    static Fragment shown(FragmentActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(
                MResource.getIdByName(activity, "id", "game1677_main_container"));
    }

    static void assertShown(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment fragment = shown(activity);
        assertTrue(String.valueOf(fragment), type.isInstance(fragment));
    }

    static String log(GameActivity game) {
        return ((TextView) game.getWindow().getDecorView().findViewWithTag("log")).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
