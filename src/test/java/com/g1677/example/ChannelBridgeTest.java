package com.g1677.example;

import static com.g1677.example.StandIn.exitStatus;
import static com.g1677.example.StandIn.idle;
import static com.g1677.example.StandIn.log;
import static com.g1677.example.StandIn.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Process;

import com.g1677.sdk.G1677SDKManager;
import com.g1677.sdk.listener.LoginResultParam;
import com.g1677.sdk.listener.OnLoginCallback;
import com.g1677.sdk.onesixsixnine.G1677SDK;
import com.g1677.sdk.onesixsixnine.Game1669Application;
import com.jy.sdk.ninefourwan.NinefourwanApplication;
import com.jy.sdk.ninefourwan.SplashActivity;
import com.kyzh.sdk2.init.KyzhManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The 1669 build: G1677SDK_IMPL names the onesixsixnine bridge, which drives JUYOUSDK and the kyzh channel; and the 94wan splash. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Game1669Application.class)
public class ChannelBridgeTest {

    @After
    public void unpaid() {
        KyzhManager.setPayPaid(false);
    }

    @Test
    public void initReplaysALoginAskedBeforeIt() {
        Application app = bridge();
        List<LoginResultParam> got = new ArrayList<>();
        // 渠道会话可能是前一个测试留下的，再次登录算切换账号，先登记注销回调
        G1677SDKManager.getInstance().setUserLogoutCallback(() -> { });
        G1677SDKManager.getInstance().login(app, true, new OnLoginCallback() {
            @Override
            public void onLoginSuccess(LoginResultParam param) {
                got.add(param);
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                fail(code + " " + msg);
            }
        });
        assertTrue(got.isEmpty());
        Robolectric.buildActivity(GameActivity.class).setup();
        assertEquals(1, got.size());
        assertEquals(1, got.get(0).getCode());
        assertNotNull(got.get(0).getToken());
    }

    @Test
    public void loginGivesTheGameTheChannelAccount() {
        bridge();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertTrue(click(game, "login").matches("(?s)(logout\n)?login success ky\\d{8} [0-9a-f]{32}\n"));
    }

    @Test
    public void payIsRefusedUntilTheChannelHasBeenPaid() {
        GameActivity game = loggedIn();
        assertEquals("pay error -1 支付失败 callback error= 支付失败\n", click(game, "pay"));
        KyzhManager.setPayPaid(true);
        assertEquals("pay success 1 支付成功\n", click(game, "pay"));
    }

    @Test
    public void roleUploadAndLogoutNeedALogin() {
        bridge();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals("", click(game, "role"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertEquals("", click(game, "logout"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        click(game, "login");
        assertEquals("role uploaded\n", click(game, "role"));
        assertEquals("logout\n", click(game, "logout"));
        assertEquals("role upload failed -1 上传角色失败\n", click(game, "role"));
    }

    @Test
    public void channelAccountChangeLogsTheGameOut() {
        GameActivity game = loggedIn();
        assertTrue(click(game, "login").matches("logout\nlogin success .+\n"));
    }

    @Test
    public void exitAsksThenEndsTheGame() {
        GameActivity game = loggedIn();
        assertEquals("", click(game, "exit"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(log(game).endsWith("exit success\n"));
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void splashAgreementAcceptedStartsTheGame() {
        bridge();
        SplashActivity splash = splash();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        assertTrue(click(game, "login").contains("login success "));
    }

    @Test
    @Config(application = NinefourwanApplication.class)
    public void splashAgreementRefusedExitsTheProcess() {
        SplashActivity splash = splash();
        assertEquals(Integer.valueOf(0), exitStatus(() -> {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
        }));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Names the bridge and the channel keys in the application meta-data and runs the game's initApplication again. */
    private static Application bridge() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString("G1677SDK_IMPL", G1677SDK.class.getName());
        meta.putInt("NiNEPLAY_APP_ID", 9001);
        meta.putString("NiNEPLAY_LOGIN_KEY", "example-login-key");
        G1677SDKManager.getInstance().initApplication(app);
        return app;
    }

    private static GameActivity loggedIn() {
        bridge();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        click(game, "login");
        return game;
    }

    /** The launcher of the 94wan build, with its OLD_GAME_MAIN_ACTIVITY meta-data naming the example game. */
    private static SplashActivity splash() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = new ActivityInfo();
        info.name = SplashActivity.class.getName();
        info.packageName = app.getPackageName();
        info.metaData = new Bundle();
        info.metaData.putString("OLD_GAME_MAIN_ACTIVITY", GameActivity.class.getName());
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Clicks the game's button and returns the log lines the click added. */
    private static String click(GameActivity game, String tag) {
        int before = log(game).length();
        tag(game, tag).performClick();
        idle();
        return log(game).substring(before);
    }
}
