package com.g1677.example;

import static com.g1677.example.StandIn.count;
import static com.g1677.example.StandIn.find;
import static com.g1677.example.StandIn.floatButton;
import static com.g1677.example.StandIn.game;
import static com.g1677.example.StandIn.idle;
import static com.g1677.example.StandIn.log;
import static com.g1677.example.StandIn.loginGame;
import static com.g1677.example.StandIn.openLogin;
import static com.g1677.example.StandIn.shown;
import static com.g1677.example.StandIn.submitLogin;
import static com.g1677.example.StandIn.tag;
import static com.g1677.example.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import androidx.fragment.app.FragmentActivity;

import com.zenvavex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** After a login: auto login with the stored token, the verified info, the game's logout and the session expiry. */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

    @Test
    public void storedTokenLogsInAutomaticallyAfterTheAnimation() {
        StandInServer server = StandIn.server();
        GameActivity game = loginGame("player01", "pass1234");
        String first = log(game);
        int checks = count(server, "v1.login/checkToken.html");

        FragmentActivity sdk = openLogin(game);
        assertEquals("AutoLoginFragment", shown(sdk).getClass().getSimpleName());
        assertEquals("player01,", text(sdk, "game1677_id_logindialog_tv_username"));
        spin(sdk, 2500);
        assertEquals(checks, count(server, "v1.login/checkToken.html"));
        spin(sdk, 1000);
        StandIn.until(() -> log(game).length() > first.length() && sdk.isFinishing());
        assertEquals(checks + 1, count(server, "v1.login/checkToken.html"));
        assertEquals(first + first, log(game));
    }

    @Test
    public void switchingOrAnUnknownTokenLeadsToTheLoginScreen() {
        StandInServer server = StandIn.server();
        GameActivity game = loginGame("player01", "pass1234");
        int checks = count(server, "v1.login/checkToken.html");

        FragmentActivity sdk = openLogin(game);
        find(sdk, "game1677_id_logindialog_tv_cut").performClick();
        idle(4000);
        assertEquals("LoginUserNameFragment", shown(sdk).getClass().getSimpleName());
        assertEquals(checks, count(server, "v1.login/checkToken.html"));

        server.account("player01").token = null;
        FragmentActivity stale = openLogin(game);
        spin(stale, 3500);
        StandIn.until(() -> "LoginUserNameFragment".equals(shown(stale).getClass().getSimpleName()));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, log(game).split("\n").length);
    }

    @Test
    public void verifiedInfoComesFromTheServerForTheLoggedInUser() {
        GameActivity game = game();
        tag(game, "verified").performClick();
        StandIn.until(() -> log(game).contains("verified"));
        assertEquals("verified failure -99 登录已失效，请重新登录\n", log(game));

        submitLogin(openLogin(game), "player01", "pass1234");
        StandIn.until(() -> log(game).contains("login success"));
        tag(game, "verified").performClick();
        StandIn.until(() -> log(game).endsWith("verified true 张三\n"));
    }

    @Test
    public void gameLogoutEndsTheSession() {
        StandInServer server = StandIn.server();
        GameActivity game = loginGame("player01", "pass1234");
        assertNotNull(floatButton(game));
        tag(game, "logout").performClick();
        StandIn.until(() -> log(game).endsWith("logout\n"));
        assertNull(server.account("player01").token);
        assertEquals("", game.getSharedPreferences("wl", 0).getString("wl_token", ""));
        assertNull(floatButton(game));
    }

    @Test
    public void expiredSessionLogsOutOnce() throws Exception {
        StandInServer server = StandIn.server();
        GameActivity game = game();
        long offline = loginExpiringSoon(server, game);
        assertNotNull(floatButton(game));
        waitPast(offline);
        idle(5000);
        StandIn.until(() -> log(game).endsWith("logout\n"));
        assertEquals("", game.getSharedPreferences("wl", 0).getString("wl_token", ""));
        assertNull(floatButton(game));
        idle(15000);
        assertEquals(1, log(game).split("logout").length - 1);
    }

    @Test
    public void anEndedSessionsExpiryLeavesTheNextAccountLoggedIn() throws Exception {
        StandInServer server = StandIn.server();
        server.setRealNameRequired(false);
        GameActivity game = game();
        long offline = loginExpiringSoon(server, game);
        tag(game, "logout").performClick();
        StandIn.until(() -> log(game).endsWith("logout\n"));
        FragmentActivity sdk = openLogin(game);
        submitLogin(sdk, "player02", "pass5678");
        StandIn.until(() -> log(game).endsWith("login success " + server.account("player02").subUsername + " "
                + server.account("player02").token + "\n") && sdk.isFinishing());
        waitPast(offline);
        idle(10000);
        assertEquals(1, log(game).split("logout").length - 1);
        assertEquals(server.account("player02").token, game.getSharedPreferences("wl", 0).getString("wl_token", ""));
        assertNotNull(floatButton(game));
    }

    /** Logs player01 in with a session that the server ends 3 s from now, and returns that time in epoch seconds. */
    private static long loginExpiringSoon(StandInServer server, GameActivity game) {
        FragmentActivity sdk = openLogin(game);
        long offline = System.currentTimeMillis() / 1000 + 3;
        server.account("player01").offlineTime = offline;
        submitLogin(sdk, "player01", "pass1234");
        StandIn.until(() -> log(game).contains("login success") && sdk.isFinishing());
        return offline;
    }

    private static void waitPast(long epochSeconds) throws InterruptedException {
        while (System.currentTimeMillis() / 1000 <= epochSeconds) {
            Thread.sleep(100);
        }
    }

    /** Robolectric runs an endless view animation's first turn only and draws no frames after it, so the spinner's later turns are stepped here as drawing would step them. */
    private static void spin(FragmentActivity sdk, long millis) {
        Animation animation = find(sdk, "game1677_id_logindialog_iv_loadingtu").getAnimation();
        for (long t = 0; t < millis; t += 16) {
            idle(16);
            animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        }
    }
}
