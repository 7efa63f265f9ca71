package com.g1677.example;

import static com.g1677.example.StandIn.assertShown;
import static com.g1677.example.StandIn.click;
import static com.g1677.example.StandIn.find;
import static com.g1677.example.StandIn.game;
import static com.g1677.example.StandIn.log;
import static com.g1677.example.StandIn.loginForm;
import static com.g1677.example.StandIn.newPhone;
import static com.g1677.example.StandIn.registerByName;
import static com.g1677.example.StandIn.registerByPhone;
import static com.g1677.example.StandIn.sendCode;
import static com.g1677.example.StandIn.shown;
import static com.g1677.example.StandIn.submitLogin;
import static com.g1677.example.StandIn.text;
import static com.g1677.example.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvavex.sdk.ui.ForgetPasswordFragment;
import com.zenvavex.sdk.ui.LoginUserNameFragment;
import com.zenvavex.sdk.ui.SDKMainActivity;
import com.zenvavex.sdk.ui.SettingNewPasswordFragment;
import com.zenvavex.standin.StandInServer;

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

    @Test
    public void resetPasswordOfPickedAccount() {
        StandInServer server = StandIn.server();
        server.setRealNameRequired(false);
        GameActivity game = game();
        // 同一手机号两个账号：账号注册后绑定该手机号，再用该手机号注册
        String phone = newPhone();
        SDKMainActivity sdk = loginForm(game);
        String name = registerByName(sdk, "oldpass1");
        type(sdk, "game1677_id_bind_phone_et_phone", phone);
        type(sdk, "game1677_id_bind_phone_et_verifyCode", sendCode(sdk, "game1677_id_tv_bind_phone_sendsms", phone));
        click(sdk, "game1677_id_bind_phone_btn");
        StandIn.until(sdk::isFinishing);
        SDKMainActivity sdk2 = loginForm(game);
        registerByPhone(sdk2, phone, "oldpass2");
        StandIn.until(sdk2::isFinishing);

        SDKMainActivity sdk3 = loginForm(game);
        click(sdk3, "game1677_id_usernamelogin_tv_forget_password");
        assertShown(sdk3, ForgetPasswordFragment.class);
        type(sdk3, "game1677_id_forget_password_et_phone", phone);
        String code = sendCode(sdk3, "game1677_id_tv_forget_password_sendsms", phone);
        StandIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = find(picker.getContentView(), "calbelio_account_linearLayout");
        assertEquals(2, rows.getChildCount());
        TextView second = find(rows.getChildAt(1), "calbelio_account_name_tv");
        assertEquals(phone, second.getText().toString());
        second.performClick();
        assertFalse(picker.isShowing());
        assertEquals(phone, text(sdk3, "game1677_id_setting_new_password_account"));

        type(sdk3, "game1677_id_forget_password_et_vaildcode", code);
        click(sdk3, "game1677_id_forget_password_btn_login");
        StandIn.until(() -> shown(sdk3) instanceof SettingNewPasswordFragment);
        type(sdk3, "game1677_id_setting_new_password_et", "newpass9");
        type(sdk3, "game1677_id_setting_new_password_et_resetting", "newpass8");
        assertFalse(find(sdk3, "game1677_id_setting_new_password_btn").isEnabled());
        type(sdk3, "game1677_id_setting_new_password_et_resetting", "newpass9");
        click(sdk3, "game1677_id_setting_new_password_btn");
        StandIn.until(() -> shown(sdk3) instanceof LoginUserNameFragment);
        assertEquals("newpass9", server.account(phone).password);
        assertEquals("oldpass1", server.account(name).password);

        submitLogin(sdk3, phone, "oldpass2");
        StandIn.until(() -> log(game).contains("login failure"));
        assertTrue(log(game), log(game).endsWith("login failure -999 用户名或密码错误\n"));
        submitLogin(sdk3, phone, "newpass9");
        StandIn.until(sdk3::isFinishing);
        assertTrue(log(game), log(game).endsWith("login success " + server.account(phone).subUsername + " "
                + server.account(phone).token + "\n"));
    }

    @Test
    public void wrongCodeIsRefused() {
        StandInServer server = StandIn.server();
        SDKMainActivity sdk = loginForm(game());
        click(sdk, "game1677_id_usernamelogin_tv_forget_password");
        type(sdk, "game1677_id_forget_password_et_phone", SEED_PHONE);
        // 未发送验证码时点下一步：没有选中的账号，只提示先发送
        type(sdk, "game1677_id_forget_password_et_vaildcode", "123456");
        click(sdk, "game1677_id_forget_password_btn_login");
        assertEquals("请先发送验证码", ShadowToast.getTextOfLatestToast());
        assertShown(sdk, ForgetPasswordFragment.class);
        click(sdk, "game1677_id_tv_forget_password_sendsms");
        StandIn.until(() -> "短信已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, find(sdk, "game1677_id_setting_new_password_account").getVisibility());
        String wrong = server.smsCode(SEED_PHONE).equals("000000") ? "111111" : "000000";
        type(sdk, "game1677_id_forget_password_et_vaildcode", wrong);
        click(sdk, "game1677_id_forget_password_btn_login");
        StandIn.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertShown(sdk, ForgetPasswordFragment.class);
    }

    @Test
    public void phoneWithoutAccountGetsNoCode() {
        StandInServer server = StandIn.server();
        SDKMainActivity sdk = loginForm(game());
        click(sdk, "game1677_id_usernamelogin_tv_forget_password");
        String phone = newPhone();
        type(sdk, "game1677_id_forget_password_et_phone", phone);
        click(sdk, "game1677_id_tv_forget_password_sendsms");
        StandIn.until(() -> "该手机号未绑定账号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.smsCode(phone));
        assertTrue(find(sdk, "game1677_id_tv_forget_password_sendsms").isEnabled());
        assertShown(sdk, ForgetPasswordFragment.class);
    }
}
