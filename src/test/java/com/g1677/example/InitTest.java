package com.g1677.example;

import static com.g1677.example.StandIn.click;
import static com.g1677.example.StandIn.floatButton;
import static com.g1677.example.StandIn.tag;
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
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import com.zenvavex.sdk.constants.Constants;
import com.zenvavex.sdk.download.DownloadControl;
import com.zenvavex.sdk.mvp.model.ScreenType;
import com.zenvavex.sdk.ui.NotifyActivity;
import com.zenvavex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

/** The init job: Application and Activity start, the agreement popup and the start notice. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void startSendsTheDeviceDataAndKeepsTheFloatViewHidden() {
        StandInServer server = StandIn.server();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        StandIn.until(() -> startup(server) != null);

        Map<String, String> sent = startup(server).fields;
        assertEquals("1001", sent.get("appid"));
        assertEquals("2001", sent.get("gameid"));
        assertEquals("0", sent.get("channel_id"));
        assertEquals("0", sent.get("platform"));
        assertEquals(Build.VERSION.RELEASE, sent.get("os_version"));
        assertEquals(Build.BRAND, sent.get("phone_brand"));
        assertEquals(Build.MODEL, sent.get("phone_model"));
        assertFalse(sent.get("imeil").isEmpty());
        assertNotNull(sent.get("sign"));

        assertNotNull(floatButton(activity));
        assertEquals(View.GONE, ((View) floatButton(activity).getParent()).getVisibility());
        assertEquals(ScreenType.SCREEN_PORT, Constants.SCREEN_TYPE);
        assertEquals(new File(activity.getFilesDir(), "atmp").getPath(), DownloadControl.getImpl().getLocalPath());
    }

    @Test
    public void denyAsksAgainAndAgreeStoresTheChoiceAndOpensTheLoginAskedBefore() {
        StandIn.server();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        StandIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tag(activity, "login").performClick();
        assertNull(shadowOf(activity).peekNextStartedActivity());

        click(popup.getContentView(), "dialog_agreement_policy_deny_bt");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("拒绝同意用户协议和隐私政策,将退出游戏,请问是否继续？", text(confirm.getWindow().getDecorView(), "game1677_normal_title"));
        click(confirm.getWindow().getDecorView(), "game1677_normal_cancel");
        assertFalse(confirm.isShowing());
        assertTrue(popup.isShowing());
        assertEquals(0, activity.getSharedPreferences("AGREEMENT_QINGFENG", 0).getInt("agree", 0));

        StandIn.waitOutTapThrottle();
        click(popup.getContentView(), "dialog_agreement_policy_agree_bt");
        assertFalse(popup.isShowing());
        assertEquals(1, activity.getSharedPreferences("AGREEMENT_QINGFENG", 0).getInt("agree", 0));
        StandIn.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.zenvavex.sdk.ui.SDKMainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNoticeOnTheServerOpensWithItsTitleAndHtml() {
        StandIn.server().setNotice("维护公告", "<p>今晚<b>22点</b>停服维护</p>");
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        StandIn.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotifyActivity.class.getName(), intent.getComponent().getClassName());

        Activity notice = Robolectric.buildActivity(NotifyActivity.class, intent).setup().get();
        assertEquals("维护公告", text(notice, "game1677_title"));
        assertEquals("今晚22点停服维护", text(notice, "game1677_content").trim());
        click(notice, "game1677_confirm");
        assertTrue(notice.isFinishing());
    }

    private static StandInServer.Request startup(StandInServer server) {
        return server.requests().stream().filter(r -> r.endpoint.equals("v1.startup/index.html")).findFirst().orElse(null);
    }
}
