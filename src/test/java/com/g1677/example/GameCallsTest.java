package com.g1677.example;

import static com.g1677.example.StandIn.agree;
import static com.g1677.example.StandIn.exitStatus;
import static com.g1677.example.StandIn.find;
import static com.g1677.example.StandIn.floatButton;
import static com.g1677.example.StandIn.log;
import static com.g1677.example.StandIn.login;
import static com.g1677.example.StandIn.loginGame;
import static com.g1677.example.StandIn.tag;
import static com.g1677.example.StandIn.tapThrottled;
import static com.g1677.example.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;

import com.g1677.sdk.G1677SDKManager;
import com.g1677.sdk.bean.RoleInfo;
import com.g1677.sdk.listener.OnUploadCallback;
import com.zenvavex.standin.Billing;
import com.zenvavex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A15-A17: role upload, exit and the lifecycle calls the game forwards to G1677SDKManager. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

    /** The game as it receives its own lifecycle calls, including those the SDK invokes on it. */
    public static class RecordingGame extends GameActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onResume() {
            calls.add("onResume");
            super.onResume();
        }

        @Override
        protected void onPause() {
            calls.add("onPause");
            super.onPause();
        }

        @Override
        protected void onStop() {
            calls.add("onStop");
            super.onStop();
        }
    }

    private static Billing.Role role(StandInServer server, String roleId) {
        for (Billing.Role r : server.billing().roles()) {
            if (r.username.equals("player01") && r.serverId.equals("1") && r.roleId.equals(roleId)) return r;
        }
        return null;
    }

    /** The endpoint of the last role report for roleId. */
    private static String roleEndpoint(StandInServer server, String roleId) {
        String endpoint = null;
        for (StandInServer.Request r : server.requests()) {
            if (r.endpoint.startsWith("v1.role/") && roleId.equals(r.fields.get("roleid"))) endpoint = r.endpoint;
        }
        return endpoint;
    }

    /** Whether the SDK's float button is in a window of the game and visible. */
    private static boolean floatShown(Activity game) {
        View button = floatButton(game);
        return button != null && ((View) button.getParent()).getVisibility() == View.VISIBLE;
    }

    @Test
    public void roleButtonUploadsTheNewRole() {
        StandInServer server = StandIn.server();
        GameActivity game = loginGame("player01", "pass1234");
        tag(game, "role").performClick();
        StandIn.until(() -> log(game).contains("role"));
        assertTrue(log(game).contains("role uploaded"));
        assertEquals("v1.role/add.html", roleEndpoint(server, "r1"));
        Billing.Role r = role(server, "r1");
        assertEquals("hero", r.roleName);
        assertEquals("S1", r.serverName);
        assertEquals("guild", r.partyName);
        assertEquals("0", r.vipLevel);
        assertEquals("0", r.roleBalance);
    }

    @Test
    public void levelUpGoesToUpdateAndARoleWithoutIdIsRefused() {
        StandInServer server = StandIn.server();
        GameActivity game = loginGame("player01", "pass1234");
        StringBuilder result = new StringBuilder();
        G1677SDKManager.getInstance().updateGameRoleData(game, roleInfo("r7", "11"), recorder(result));
        StandIn.until(() -> result.length() > 0);
        assertEquals("uploaded", result.toString());
        assertEquals("v1.role/update.html", roleEndpoint(server, "r7"));
        assertEquals("11", role(server, "r7").roleLevel);

        result.setLength(0);
        G1677SDKManager.getInstance().updateGameRoleData(game, roleInfo("", "12"), recorder(result));
        StandIn.until(() -> result.length() > 0);
        assertEquals("failed -999 区服或角色ID不能为空", result.toString());
    }

    @Test
    public void exitCancelClosesTheDialogAndConfirmReportsSuccessBeforeTheProcessEnds() {
        GameActivity game = loginGame("player01", "pass1234");
        assertTrue(floatShown(game));
        tapThrottled(game, "exit");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("player01", text(dialog.getWindow().getDecorView(), "game1677_username"));
        find(dialog.getWindow().getDecorView(), "game1677_cancel").performClick();
        assertFalse(dialog.isShowing());
        assertFalse(log(game).contains("exit"));

        tapThrottled(game, "exit");
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(Integer.valueOf(0), exitStatus(() -> find(again.getWindow().getDecorView(), "game1677_confirm").performClick()));
        assertTrue(log(game).contains("exit success"));
        assertFalse(floatShown(game));
    }

    @Test
    public void pauseMakesTheSdkResumeTheGameAndStopPausesItOnce() {
        StandIn.server();
        agree();
        ActivityController<RecordingGame> controller = Robolectric.buildActivity(RecordingGame.class).setup();
        List<String> calls = controller.get().calls;
        calls.clear();
        controller.pause();
        assertEquals(List.of("onPause", "onResume"), calls);
        calls.clear();
        controller.stop();
        assertEquals(List.of("onStop", "onPause"), calls);
        calls.clear();
        controller.restart().resume().pause();
        assertEquals(List.of("onResume", "onPause", "onResume"), calls);
    }

    @Test
    public void destroyLogsOutLocallyAndHidesTheFloatButton() {
        StandInServer server = StandIn.server();
        agree();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = login(controller.get(), "player01", "pass1234");
        assertTrue(floatShown(game));
        int requests = server.requests().size();
        controller.pause().stop().destroy();
        assertFalse(floatShown(game));
        assertEquals(requests, server.requests().size());

        GameActivity again = Robolectric.buildActivity(GameActivity.class).setup().get();
        tapThrottled(again, "pay");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(log(again).contains("pay"));
    }

    @Test
    public void rotationKeepsTheGameAndItsLogin() {
        StandIn.server();
        agree();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = login(controller.get(), "player01", "pass1234");
        Configuration turned = new Configuration(game.getResources().getConfiguration());
        turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        assertSame(game, controller.get());
        assertTrue(floatShown(game));
        tag(game, "verified").performClick();
        StandIn.until(() -> log(game).endsWith("verified true 张三\n"));
    }

    private static RoleInfo roleInfo(String roleId, String level) {
        RoleInfo info = new RoleInfo();
        info.serverId = "1";
        info.serverName = "S1";
        info.roleId = roleId;
        info.roleName = "hero";
        info.roleLevel = level;
        info.vipLevel = "1";
        info.roleBalance = "0";
        info.partyName = "guild";
        info.roleCreateTime = "1700000000";
        info.isCreateRole = false;
        return info;
    }

    private static OnUploadCallback recorder(StringBuilder result) {
        return new OnUploadCallback() {
            @Override
            public void upLoadSucced() {
                result.append("uploaded");
            }

            @Override
            public void upLoadFail(int code, String msg) {
                result.append("failed ").append(code).append(' ').append(msg);
            }
        };
    }
}
