package com.g1677.example;

import static com.g1677.example.StandIn.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the Application initialises the SDK, the game's onCreate runs G1677SDK.onCreate and the agreement popup shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void exampleStartsTheSdkAndShowsTheAgreement() {
        StandIn.server();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        StandIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        find(popup.getContentView(), "calbelio_id_tv_policy_text");
        assertEquals(0, activity.getSharedPreferences("AGREEMENT_QINGFENG", 0).getInt("agree", 0));
    }
}
