/*
 * check serves versionInfo from a local server, points SplashActivity.serverUrl at it, runs
 * UpdateChecker.checkVersion and returns which of the three callbacks fired, waiting at most 10 s.
 * Tests cover the same version, a body that is not JSON, numeric comparison of version parts, and
 * the download dialog closing once the download ends.
 */
package com.solnoro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    static String check(String current, String versionInfo) throws Exception {
        HttpServer server = TestServer.start(0, versionInfo);
        try {
            SplashActivity.serverUrl = TestServer.url(server);
            // Only the first completion counts; later complete calls are ignored.
            final CompletableFuture<String> result = new CompletableFuture<>();
            UpdateChecker checker = new UpdateChecker(RuntimeEnvironment.getApplication());
            checker.setUpdateListener(new VersionCheckListener() {
                public void onNewVersion() {
                    result.complete("new");
                }

                public void onLatestVersion() {
                    result.complete("latest");
                }

                public void onCheckFailed() {
                    result.complete("failed");
                }
            });
            checker.checkVersion(current);
            // Throws TimeoutException, failing the test, when no callback fires within 10 s.
            return result.get(10, TimeUnit.SECONDS);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void versionInfoIsLatestAndABodyThatIsNotJsonFails() throws Exception {
        assertEquals("latest", check("1.0", "{\"version\":\"1.0\"}"));
        assertEquals("failed", check("1.0", "not json"));
    }

    @Test
    public void versionPartsCompareAsNumbers() throws Exception {
        // the version info's key is a hidden string, which is ""
        assertEquals("new", check("1.9", "{\"\":\"1.10\"}"));
        // As strings 1.9 would sort after 1.10, so these two cases tell numeric from text
        // comparison.
        assertEquals("latest", check("1.10", "{\"\":\"1.9\"}"));
    }

    @Test
    public void theDownloadDialogClosesWhenTheDownloadEnds() throws Exception {
        HttpServer server = TestServer.start(0, "package");
        try {
            // An activity is used because the progress dialog needs one; downloadUrl is set
            // directly to the local server.
            UpdateChecker checker = new UpdateChecker(Robolectric.buildActivity(Activity.class).setup().get());
            checker.downloadUrl = TestServer.url(server);
            checker.showProgressAndDownload();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Idles the main looper so the download's posted completion can dismiss the dialog;
            // stops on dismissal or after 10 s.
            for (long end = System.currentTimeMillis() + 10000; dialog.isShowing() && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(dialog.isShowing());
        } finally {
            server.stop(0);
        }
    }
}
