package com.g1677.example;

import static com.g1677.example.StandIn.click;
import static com.g1677.example.StandIn.count;
import static com.g1677.example.StandIn.find;
import static com.g1677.example.StandIn.floatButton;
import static com.g1677.example.StandIn.log;
import static com.g1677.example.StandIn.loginGame;
import static com.g1677.example.StandIn.openLogin;
import static com.g1677.example.StandIn.openMenu;
import static com.g1677.example.StandIn.page;
import static com.g1677.example.StandIn.row;
import static com.g1677.example.StandIn.sendCode;
import static com.g1677.example.StandIn.submitLogin;
import static com.g1677.example.StandIn.tag;
import static com.g1677.example.StandIn.tap;
import static com.g1677.example.StandIn.text;
import static com.g1677.example.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.standin.Accounts;
import com.zenvavex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的 / my center of the float menu: messages, password, phone, certification, switch account, about us, service. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterTest {

    @Test
    public void messagesListShowDetailsAndAllRead() {
        StandInServer server = StandIn.server();
        FloatActivity menu = openMenu(loginGame("player01", "pass1234"));
        TextView unread = find(find(page(menu), "game1677_system_msg_view"), "game1677_red_dot");
        StandIn.until(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("2", unread.getText().toString());
        click(page(menu), "game1677_system_msg_view");
        assertEquals("欢迎来到游戏", text(row(menu, "game1677_recyclerView", 1), "game1677_title"));
        assertEquals(View.VISIBLE, find(row(menu, "game1677_recyclerView", 1), "game1677_red_dot").getVisibility());
        View first = row(menu, "game1677_recyclerView", 0);
        assertEquals("账号安全提醒", text(first, "game1677_title"));
        tap(first);
        StandIn.until(() -> text(page(menu), "game1677_content").startsWith("请勿向他人透露验证码"));
        assertEquals("账号安全提醒", text(page(menu), "game1677_title"));
        click(page(menu), "game1677_message_details_back");
        click(page(menu), "game1677_all_read");
        StandIn.until(() -> count(server, "v2.system_message/read") > 0);
        StandIn.until(() -> find(row(menu, "game1677_recyclerView", 1), "game1677_red_dot").getVisibility() != View.VISIBLE);
        click(page(menu), "game1677_message_back");
        StandIn.until(() -> unread.getVisibility() != View.VISIBLE);
    }

    @Test
    public void updatePasswordRefusesAWrongOldPasswordThenTheOldOneStopsWorking() {
        Accounts.Account account = StandIn.server().account("player01");
        GameActivity game = loginGame("player01", "pass1234");
        FloatActivity menu = openMenu(game);
        click(page(menu), "game1677_update_password_view");
        View form = page(menu);
        type(form, "game1677_old_password", "wrong999");
        type(form, "game1677_new_password", "newpass99");
        type(form, "game1677_renew_password", "newpass98");
        assertFalse(find(form, "game1677_update_password_confirm").isEnabled());
        type(form, "game1677_renew_password", "newpass99");
        click(form, "game1677_update_password_confirm");
        StandIn.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(form, page(menu));
        type(form, "game1677_old_password", "pass1234");
        click(form, "game1677_update_password_confirm");
        StandIn.until(() -> "密码修改完成".equals(ShadowToast.getTextOfLatestToast()));
        assertNotSame(form, page(menu));
        assertEquals("newpass99", account.password);
        menu.finish();
        tag(game, "logout").performClick();
        StandIn.until(() -> log(game).contains("logout"));
        submitLogin(openLogin(game), "player01", "pass1234");
        StandIn.until(() -> log(game).contains("login failure"));
    }

    @Test
    public void rebindPhoneChecksTheOldPhoneCodeThenBindsTheNewPhone() {
        Accounts.Account account = StandIn.server().account("player01");
        FloatActivity menu = openMenu(loginGame("player01", "pass1234"));
        View center = page(menu);
        StandIn.until(() -> "13800000001".equals(text(find(center, "game1677_bind_phone_view"), "game1677_content_view")));
        click(center, "game1677_bind_phone_view");
        View form = page(menu);
        assertEquals("13800000001", text(form, "game1677_rebind_phone_num"));
        String code = sendCode(form, "game1677_verify_code_send", "13800000001");
        type(form, "game1677_verify", code.equals("000000") ? "111111" : "000000");
        click(form, "game1677_rebind_phone_confirm");
        StandIn.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下一步", text(form, "game1677_rebind_phone_confirm"));
        type(form, "game1677_verify", code);
        click(form, "game1677_rebind_phone_confirm");
        StandIn.until(() -> "确认绑定".equals(text(form, "game1677_rebind_phone_confirm")));
        type(form, "game1677_rebind_phone_num", "13900000009");
        type(form, "game1677_verify", sendCode(form, "game1677_verify_code_send", "13900000009"));
        click(form, "game1677_rebind_phone_confirm");
        StandIn.until(() -> "换绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000009", account.phone);
        StandIn.until(() -> "13900000009".equals(text(find(page(menu), "game1677_bind_phone_view"), "game1677_content_view")));
    }

    @Test
    public void accountWithoutPhoneBindsOne() {
        StandInServer server = StandIn.server();
        Accounts.Account account = server.account("player02");
        server.setRealNameRequired(false);
        FloatActivity menu = openMenu(loginGame("player02", "pass5678"));
        click(page(menu), "game1677_bind_phone_view");
        View form = page(menu);
        type(form, "game1677_bind_phone_num", "13900000002");
        type(form, "game1677_verify", sendCode(form, "game1677_verify_code_send", "13900000002"));
        click(form, "game1677_bind_phone_confirm");
        StandIn.until(() -> "13900000002".equals(account.phone) && page(menu) != form);
        StandIn.until(() -> "13900000002".equals(text(find(page(menu), "game1677_bind_phone_view"), "game1677_content_view")));
    }

    @Test
    public void certificationShowsTheCachedRealName() {
        FloatActivity menu = openMenu(loginGame("player01", "pass1234"));
        StandIn.until(() -> !text(find(page(menu), "game1677_bind_phone_view"), "game1677_content_view").isEmpty());
        click(page(menu), "game1677_certification_view");
        assertEquals("张三", text(page(menu), "game1677_certification_name"));
        assertEquals("110101199001011234", text(page(menu), "game1677_certification_id_number"));
    }

    @Test
    public void switchAccountLogsOutAndTellsTheGame() {
        StandInServer server = StandIn.server();
        GameActivity game = loginGame("player01", "pass1234");
        FloatActivity menu = openMenu(game);
        click(page(menu), "game1677_switch_account_view");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("player01", text(dialog.getWindow().getDecorView(), "game1677_username"));
        click(dialog.getWindow().getDecorView(), "game1677_confirm");
        StandIn.until(() -> log(game).contains("logout"));
        assertTrue(menu.isFinishing());
        assertNull(floatButton(game));
        assertNull(server.account("player01").token);
    }

    @Test
    public void aboutUsOpensEachAgreement() {
        StandInServer server = StandIn.server();
        FloatActivity menu = openMenu(loginGame("player01", "pass1234"));
        click(page(menu), "game1677_agreement_view");
        click(page(menu), "game1677_user_agreement");
        assertEquals("示例科技用户协议", text(page(menu), "game1677_agreement_details_title"));
        StandIn.until(() -> text(page(menu), "game1677_content").contains("使用本游戏服务前"));
        click(page(menu), "game1677_agreement_details_back");
        click(page(menu), "game1677_anti_addiction_agreement");
        StandIn.until(() -> text(page(menu), "game1677_content").contains("未成年人游戏时间"));
        // 系统重建菜单时，协议页从它的 arguments 重建，再次请求协议
        int before = count(server, "v2.privacy/privacy");
        menu.recreate();
        StandIn.until(() -> count(server, "v2.privacy/privacy") > before);
    }

    @Test
    public void serviceCenterShowsContactsAndExpandsFaq() {
        FloatActivity menu = openMenu(loginGame("player01", "pass1234"));
        StandIn.until(() -> !text(find(page(menu), "game1677_bind_phone_view"), "game1677_content_view").isEmpty());
        click(page(menu), "game1677_service_view");
        assertEquals("800000001", text(page(menu), "game1677_qq_view"));
        click(page(menu), "game1677_copy_view");
        ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("3、充值未到账怎么办？", text(row(menu, "game1677_recyclerView", 2), "game1677_title_view"));
        View first = row(menu, "game1677_recyclerView", 0);
        assertEquals("1、忘记密码怎么办？", text(first, "game1677_title_view"));
        assertEquals(View.GONE, find(first, "game1677_content_view").getVisibility());
        tap(first);
        assertEquals(View.VISIBLE, find(first, "game1677_content_view").getVisibility());
        assertEquals("在登录页点击“忘记密码”，通过绑定的手机号重置密码。", text(first, "game1677_content_view"));
    }
}
