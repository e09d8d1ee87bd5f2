/*
 * Builds SplashActivity under Robolectric, prints the text it shows, waits up to 15 seconds for
 * the screen it starts, then builds PlayerActivity from that same intent and prints its text.
 * Outcomes are printed rather than asserted, so each stopping point, whether no next screen or an
 * exception while PlayerActivity sets up, ends with a message.
 */
package com.solnoro.test;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the host would: the splash screen, then the screen it opens.
 * Run with the stub server up: see README.md. Not a test (Surefire's default names skip it).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Walks the view tree depth first, printing each shown TextView with non-empty text; the loop
     * re-checks instanceof, so leaf views run it zero times.
     */
    static void print(String screen, View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(screen + " shows: " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(screen, ((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("SplashActivity: fetching the channel list from " + SplashActivity.channelListAddress
                + "; web admin at " + WebAdmin.getAddress());
        print("SplashActivity", splash.getWindow().getDecorView());
        // Returns null when no activity start is recorded within 15000 ms.
        Intent next = SplashActivityTest.nextScreen(splash, 15000);
        if (next == null) {
            System.out.println("SplashActivity stays: no channel list came from " + SplashActivity.channelListAddress);
            return;
        }
        System.out.println("SplashActivity got from " + splash.getString(R.string.account_url) + ": ad message \""
                + SplashActivity.adMessage + "\", servers " + SplashActivity.serverList);
        System.out.println("SplashActivity opens " + next.getComponent().getClassName());
        try {
            // PlayerActivity is built whatever class the intent names, and receives the intent the
            // splash screen built.
            PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, next).setup().get();
            print("PlayerActivity", player.getWindow().getDecorView());
        } catch (RuntimeException e) {
            System.out.println("PlayerActivity stops: " + e);
            StackTraceElement[] where = e.getStackTrace();
            // Prints at most the first 12 frames.
            for (int i = 0; i < where.length && i < 12; i++) {
                System.out.println("    at " + where[i]);
            }
        }
    }
}
