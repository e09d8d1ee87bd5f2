/*
 * Runs SplashActivity against a local server on the port taken from channel_list_address, so the
 * activity's own request reaches it. nextScreen drives the main looper until an activity start
 * appears. With a 200 answer the player opens, the splash finishes, the body is cached and
 * adMessage and serverList are parsed; with a 500 answer the player still opens and no cache file
 * is written.
 */
package com.solnoro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    // waits for the background work of the splash screen to open the next screen
    static Intent nextScreen(SplashActivity splash, long millis) throws InterruptedException {
        // Each pass idles the main looper so posted results run, checks for a start, then sleeps
        // 50 ms; null after the time runs out.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void fetchesTheChannelListAndOpensThePlayer() throws Exception {
        // Reads the port from the resource so the server listens where the app sends its request.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.channel_list_address)).getPort();
        String body = "{\"adMessage\":\"served\",\"serverList\":[\"a\",\"b\"]}";
        HttpServer server = TestServer.start(port, body);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = nextScreen(splash, 10000);
            assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            // The cache file must hold the body exactly as served.
            assertEquals(body, FileUtil.readText(splash, SectionCache.cacheFileName));
            assertEquals("served", SplashActivity.adMessage);
            assertEquals(Arrays.asList("a", "b"), SplashActivity.serverList);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anErrorStatusKeepsTheListItHasAndOpensThePlayer() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.channel_list_address)).getPort();
        HttpServer server = TestServer.start(port, 500, "error page");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = nextScreen(splash, 10000);
            assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
            // An error answer must not create the cache file.
            assertFalse(new File(splash.getFilesDir(), SectionCache.cacheFileName).exists());
        } finally {
            server.stop(0);
        }
    }
}
