package com.g1677.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (mvn -q test -Dtest=StartExample): starts the example game against the stand-in server,
 * agrees, logs in as player01 and prints what the SDK shows and what the game's callbacks receive.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() {
        System.out.println("[host] stand-in server at " + StandIn.server().baseUrl());
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        StandIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow agreement = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        print("agreement popup", agreement.getContentView());
        StandIn.find(agreement.getContentView(), "dialog_agreement_policy_agree_bt").performClick();

        Activity sdk = StandIn.openLogin(game);
        print("login screen", sdk.getWindow().getDecorView());
        StandIn.submitLogin(sdk, "player01", "pass1234");
        TextView log = game.getWindow().getDecorView().findViewWithTag("log");
        StandIn.until(() -> log.getText().toString().contains("login"));
        for (String call : new String[]{"verified", "role"}) {
            game.getWindow().getDecorView().findViewWithTag(call).performClick();
            StandIn.until(() -> log.getText().toString().contains(call));
        }
        print("game", game.getWindow().getDecorView());
    }

    /** Prints the texts a player sees on a screen. */
    private static void print(String title, View root) {
        System.out.println("[screen] " + title + ":");
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
