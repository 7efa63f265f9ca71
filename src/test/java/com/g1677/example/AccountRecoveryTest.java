package com.g1677.example;

import static com.g1677.example.RegisterTest.assertShown;
import static com.g1677.example.RegisterTest.click;
import static com.g1677.example.RegisterTest.log;
import static com.g1677.example.RegisterTest.openLogin;
import static com.g1677.example.RegisterTest.startGame;
import static com.g1677.example.RegisterTest.type;
import static com.g1677.example.RegisterTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvavex.sdk.ui.ForgetPasswordFragment;
import com.zenvavex.sdk.ui.LoginUserNameFragment;
import com.zenvavex.sdk.ui.SDKMainActivity;
import com.zenvavex.sdk.ui.SettingNewPasswordFragment;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Forget password: SMS code, account picker, new password, and a login with the old and the new password. */
@RunWith(RobolectricTestRunner.class)
public class AccountRecoveryTest {

    /** The seed account with a phone in the stand-in. */
    private static final String SEED_PHONE = "13800000001";

    /** The stand-in lives for the whole JVM: put back its default for other test classes. */
    @After
    public void restoreRealNameDefault() {
        StandIn.server().setRealNameRequired(true);
    }

    @Test
    public void resetPasswordOfPickedAccount() {
        StandInServer server = StandIn.server();
        server.setRealNameRequired(false);
        GameActivity game = startGame();
        // 同一手机号两个账号：账号注册后绑定该手机号，再用该手机号注册
        String phone = RegisterTest.newPhone();
        SDKMainActivity sdk = openLogin(game);
        String name = RegisterTest.registerByName(sdk, "oldpass1");
        type(sdk, "game1677_id_bind_phone_et_phone", phone);
        click(sdk, "game1677_id_tv_bind_phone_sendsms");
        StandIn.until(() -> server.smsCode(phone) != null);
        type(sdk, "game1677_id_bind_phone_et_verifyCode", server.smsCode(phone));
        click(sdk, "game1677_id_bind_phone_btn");
        StandIn.until(sdk::isFinishing);
        SDKMainActivity sdk2 = openLogin(game);
        RegisterTest.registerByPhone(sdk2, phone, "oldpass2");
        StandIn.until(sdk2::isFinishing);

        SDKMainActivity sdk3 = openLogin(game);
        click(sdk3, "game1677_id_usernamelogin_tv_forget_password");
        assertShown(sdk3, ForgetPasswordFragment.class);
        type(sdk3, "game1677_id_forget_password_et_phone", phone);
        click(sdk3, "game1677_id_tv_forget_password_sendsms");
        StandIn.until(() -> server.smsCode(phone) != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = picker.getContentView().findViewById(MResource.getIdByName(sdk3, "id", "calbelio_account_linearLayout"));
        assertEquals(2, rows.getChildCount());
        TextView second = rows.getChildAt(1).findViewById(MResource.getIdByName(sdk3, "id", "calbelio_account_name_tv"));
        assertEquals(phone, second.getText().toString());
        second.performClick();
        assertFalse(picker.isShowing());
        assertEquals(phone, RegisterTest.text(sdk3, "game1677_id_setting_new_password_account"));

        type(sdk3, "game1677_id_forget_password_et_vaildcode", server.smsCode(phone));
        click(sdk3, "game1677_id_forget_password_btn_login");
        StandIn.until(() -> RegisterTest.shown(sdk3) instanceof SettingNewPasswordFragment);
        type(sdk3, "game1677_id_setting_new_password_et", "newpass9");
        type(sdk3, "game1677_id_setting_new_password_et_resetting", "newpass8");
        assertFalse(view(sdk3, "game1677_id_setting_new_password_btn").isEnabled());
        type(sdk3, "game1677_id_setting_new_password_et_resetting", "newpass9");
        click(sdk3, "game1677_id_setting_new_password_btn");
        StandIn.until(() -> RegisterTest.shown(sdk3) instanceof LoginUserNameFragment);
        assertEquals("newpass9", server.account(phone).password);
        assertEquals("oldpass1", server.account(name).password);

        login(sdk3, phone, "oldpass2");
        StandIn.until(() -> log(game).contains("login failure"));
        assertTrue(log(game), log(game).endsWith("login failure -999 用户名或密码错误\n"));
        login(sdk3, phone, "newpass9");
        StandIn.until(sdk3::isFinishing);
        assertTrue(log(game), log(game).endsWith("login success " + server.account(phone).subUsername + " "
                + server.account(phone).token + "\n"));
    }

    @Test
    public void wrongCodeIsRefused() {
        StandInServer server = StandIn.server();
        SDKMainActivity sdk = openLogin(startGame());
        click(sdk, "game1677_id_usernamelogin_tv_forget_password");
        type(sdk, "game1677_id_forget_password_et_phone", SEED_PHONE);
        click(sdk, "game1677_id_tv_forget_password_sendsms");
        StandIn.until(() -> "短信已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, view(sdk, "game1677_id_setting_new_password_account").getVisibility());
        String wrong = server.smsCode(SEED_PHONE).equals("000000") ? "111111" : "000000";
        type(sdk, "game1677_id_forget_password_et_vaildcode", wrong);
        click(sdk, "game1677_id_forget_password_btn_login");
        StandIn.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertShown(sdk, ForgetPasswordFragment.class);
    }

    @Test
    public void phoneWithoutAccountGetsNoCode() {
        StandInServer server = StandIn.server();
        SDKMainActivity sdk = openLogin(startGame());
        click(sdk, "game1677_id_usernamelogin_tv_forget_password");
        String phone = RegisterTest.newPhone();
        type(sdk, "game1677_id_forget_password_et_phone", phone);
        click(sdk, "game1677_id_tv_forget_password_sendsms");
        StandIn.until(() -> "该手机号未绑定账号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.smsCode(phone));
        assertTrue(view(sdk, "game1677_id_tv_forget_password_sendsms").isEnabled());
        assertShown(sdk, ForgetPasswordFragment.class);
    }

    private static void login(SDKMainActivity sdk, String username, String password) {
        type(sdk, "game1677_id_usernamelogin_et_username", username);
        type(sdk, "game1677_id_usernamelogin_et_pwd", password);
        ((CheckBox) view(sdk, "game1677_id_usernamelogin_iv_autologin")).setChecked(true);
        click(sdk, "game1677_id_usernamelogin_btn_login");
    }
}
