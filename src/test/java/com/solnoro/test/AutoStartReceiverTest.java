/*
 * Checks that the boot receiver starts the splash screen only when the stored autostart flag is
 * true. boot writes the flag through MySettings, delivers an intent to a fresh AutoStartReceiver
 * and returns the next activity start the application recorded, or null if there was none.
 */
package com.solnoro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.setting.MySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoStartReceiverTest {

    // the action and the preference key are hidden strings, which are "" here
    static Intent boot(boolean autostart) {
        Application app = RuntimeEnvironment.getApplication();
        new MySettings(app).putBoolean("", autostart);
        new AutoStartReceiver().onReceive(app, new Intent(""));
        // Taking the recorded start removes it, so the second boot call sees only its own start.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void opensTheSplashScreenOnlyWhenAutostartIsOn() {
        assertNull(boot(false));
        assertEquals(SplashActivity.class.getName(), boot(true).getComponent().getClassName());
    }
}
