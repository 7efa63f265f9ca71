package com.g1677.example;

import static com.g1677.example.StandIn.log;
import static com.g1677.example.StandIn.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zenvavex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

/** The round trip's error paths: what the game hears when the server refuses a request. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void anAnswerWithAnotherCodeReachesTheGameWithItsMessage() {
        StandIn.server();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals("verified failure -99 登录已失效，请重新登录\n", askVerifiedInfo(activity));
    }

    @Test
    public void aServerCheckingAnotherAppKeyRefusesTheSignAndTheGameHearsWhy() throws IOException {
        StandInServer shared = StandIn.server();
        int port = shared.port();
        shared.stop();
        // Retrofit keeps the first base URL, so the other server takes over the same port for this test.
        StandInServer other = new StandInServer("another-app-key");
        try {
            other.start(port);
            GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
            assertEquals("verified failure -99 签名错误\n", askVerifiedInfo(activity));
            List<StandInServer.Request> requests = other.requests();
            StandInServer.Request asked = requests.get(requests.size() - 1);
            assertEquals("v1.is_identity/verifyInfo.html", asked.endpoint);
            assertNotNull(asked.fields.get("sign"));
        } finally {
            other.stop();
            shared.start(port);
        }
    }

    private static String askVerifiedInfo(GameActivity activity) {
        tag(activity, "verified").performClick();
        StandIn.until(() -> log(activity).contains("verified"));
        return log(activity);
    }
}
