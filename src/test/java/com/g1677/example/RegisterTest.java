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
import static com.g1677.example.StandIn.text;
import static com.g1677.example.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.zenvavex.sdk.ui.CertificationFragment;
import com.zenvavex.sdk.ui.RegisterFragment;
import com.zenvavex.sdk.ui.RegisterSettingPasswordFragment;
import com.zenvavex.sdk.ui.SDKMainActivity;
import com.zenvavex.standin.Accounts;
import com.zenvavex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Username and phone registration, the bind-phone step and the real-name step, from the game's login button. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void usernameRegisterBindsPhoneAndCloses() {
        StandInServer server = StandIn.server();
        server.setRealNameRequired(false);
        GameActivity game = game();
        SDKMainActivity sdk = loginForm(game);
        String name = registerByName(sdk, "secret123");
        assertTrue(log(game).contains("login success g"));
        assertEquals("secret123", server.account(name).password);

        String phone = newPhone();
        assertFalse(find(sdk, "game1677_id_tv_bind_phone_sendsms").isEnabled());
        type(sdk, "game1677_id_bind_phone_et_phone", phone);
        type(sdk, "game1677_id_bind_phone_et_verifyCode", sendCode(sdk, "game1677_id_tv_bind_phone_sendsms", phone));
        click(sdk, "game1677_id_bind_phone_btn");
        StandIn.until(sdk::isFinishing);
        assertEquals(phone, server.account(name).phone);
    }

    @Test
    public void registerWithoutAgreementIsRefused() {
        StandInServer server = StandIn.server();
        SDKMainActivity sdk = loginForm(game());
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
        GameActivity game = game();
        SDKMainActivity sdk = loginForm(game);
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
        GameActivity game = game();
        SDKMainActivity sdk = loginForm(game);
        String phone = newPhone();
        click(sdk, "game1677_id_usernamelogin_tv_phone_register");
        type(sdk, "game1677_id_phone_register_et_phone", phone);
        String wrong = sendCode(sdk, "game1677_id_tv_phone_register_sendsms", phone).equals("000000") ? "111111" : "000000";
        type(sdk, "game1677_id_phone_register_et_verifyCode", wrong);
        ((CheckBox) find(sdk, "game1677_id_phone_register_cb")).setChecked(true);
        click(sdk, "game1677_id_phone_register_btn_login");
        assertShown(sdk, RegisterSettingPasswordFragment.class);
        type(sdk, "game1677_id_setting_password_et_password", "phonepw1");
        type(sdk, "game1677_id_setting_password_et_resetting", "phonepw1");
        ((CheckBox) find(sdk, "game1677_id_phone_register_cb")).setChecked(true);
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
        GameActivity game = game();
        SDKMainActivity sdk = loginForm(game);
        String name = registerByName(sdk, "secret123");
        click(sdk, "game1677_id_bind_phone_skip");
        StandIn.until(() -> shown(sdk) instanceof CertificationFragment);

        type(sdk, "game1677_id_certification_et_realName", "李四");
        type(sdk, "game1677_id_certification_et_id_number", "11010119900101123");
        assertFalse(find(sdk, "game1677_id_certification_btn_confirm").isEnabled());
        type(sdk, "game1677_id_certification_et_id_number", "11010119900101123X");
        click(sdk, "game1677_id_certification_btn_confirm");
        StandIn.until(sdk::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        Accounts.Account account = server.account(name);
        assertTrue(account.verified);
        assertEquals("李四", account.realname);
        assertTrue(log(game).contains("login success"));
    }
}
