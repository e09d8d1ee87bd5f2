/*
 * Creates PlayerActivity under Robolectric and checks that onCreate requested a permission before
 * it stopped.
 */
package com.solnoro.test;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void asksForTheStoragePermissionItLacks() {
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class);
        try {
            player.create();
        } catch (RuntimeException e) {
            // onCreate stops later, where a hidden string names a system service
        }
        // Non-null only if requestPermissions was called during create.
        assertNotNull(shadowOf(player.get()).getLastRequestedPermission());
    }
}
