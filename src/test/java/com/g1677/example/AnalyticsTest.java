package com.g1677.example;

import static com.g1677.example.StandIn.find;
import static com.g1677.example.StandIn.last;
import static com.g1677.example.StandIn.log;
import static com.g1677.example.StandIn.loginForm;
import static com.g1677.example.StandIn.loginGame;
import static com.g1677.example.StandIn.next;
import static com.g1677.example.StandIn.registerByName;
import static com.g1677.example.StandIn.tap;
import static com.g1677.example.StandIn.tapThrottled;
import static com.g1677.example.StandIn.text;
import static com.g1677.example.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.bytedance.applog.AppLog;
import com.g1677.sdk.G1677SDKManager;
import com.zenvavex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A game built with the asset isOpen "true": AppLog follows the player and the orders, and every request carries the OAID.
 * OaidManager is instrumented so that Robolectric skips its System.loadLibrary of the device's msaoaidsec.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zenvavex.sdk.OaidManager")
public class AnalyticsTest {

    @Test
    public void analyticsFollowThePlayerAndRequestsCarryTheOaid() throws Exception {
        StandInServer server = StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        openAnalytics(app);
        String androidId = "5e1f0c2a9b7d3e41";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // The Application read the shipped assets at its start; the game's Application runs again with these.
        G1677SDKManager.getInstance().initApplication(app);

        GameActivity game = loginGame("player01", "pass1234");
        assertEquals("445566", AppLog.config.appId);
        assertEquals("100", AppLog.config.channel);
        assertEquals("player01", AppLog.userUniqueId);
        String oaid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
        assertEquals(oaid, last(server, "v1.login/index.html").get("oaid"));

        server.billing().creditCoin("player01", 10);
        tapThrottled(game, "pay");
        Activity pay = next(game).get();
        until(() -> "平台币抵扣¥6.0".equals(text(pay, "game1677_pay_result")));
        find(pay, "game1677_id_pay_btn_confirm").performClick();
        until(() -> log(game).contains("pay success"));
        assertTrue(AppLog.events.toString(), AppLog.events.stream().anyMatch(e -> e.startsWith("purchase type=充值 ")
                && e.contains(" channel=coinpay ") && e.contains(" success=true amount=6 user=player01")));

        tap(game, "logout");
        until(() -> log(game).endsWith("logout\n"));
        assertNull(AppLog.userUniqueId);

        String name = registerByName(loginForm(game), "pass9999");
        assertTrue(AppLog.events.contains("register method=一键用户名注册 success=true user=" + name));
    }

    /**
     * Adds a zip of assets that the app reads before its own (the asset added last is read first): isOpen "true", an AppLog
     * app id, and a cert that pemName names.
     */
    private static void openAnalytics(Application app) throws IOException, ReflectiveOperationException {
        File zip = File.createTempFile("analytics", ".zip");
        zip.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
             InputStream pem = AnalyticsTest.class.getResourceAsStream("oaid.pem")) {
            put(out, "isOpen", "true".getBytes(StandardCharsets.UTF_8));
            put(out, "game1677sdk_config.properties", ("channel=sdk1677\napi_base_url=" + StandIn.server().baseUrl()
                    + "\npemName=oaid.pem\njl_appId=445566\n").getBytes(StandardCharsets.UTF_8));
            put(out, "oaid.pem", pem.readAllBytes());
        }
        app.getAssets().getClass().getMethod("addAssetPath", String.class).invoke(app.getAssets(), zip.getPath());
    }

    private static void put(ZipOutputStream out, String asset, byte[] data) throws IOException {
        out.putNextEntry(new ZipEntry("assets/" + asset));
        out.write(data);
        out.closeEntry();
    }
}
