package com.g1677.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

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
        TextView log = askVerifiedInfo(activity);
        assertEquals("verified failure -99 登录已失效，请重新登录\n", log.getText().toString());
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
            TextView log = askVerifiedInfo(activity);
            assertEquals("verified failure -99 签名错误\n", log.getText().toString());
            List<StandInServer.Request> requests = other.requests();
            StandInServer.Request asked = requests.get(requests.size() - 1);
            assertEquals("v1.is_identity/verifyInfo.html", asked.endpoint);
            assertNotNull(asked.fields.get("sign"));
        } finally {
            other.stop();
            shared.start(port);
        }
    }

    private static TextView askVerifiedInfo(GameActivity activity) {
        activity.getWindow().getDecorView().findViewWithTag("verified").performClick();
        TextView log = activity.getWindow().getDecorView().findViewWithTag("log");
        StandIn.until(() -> log.getText().toString().contains("verified"));
        return log;
    }
}
