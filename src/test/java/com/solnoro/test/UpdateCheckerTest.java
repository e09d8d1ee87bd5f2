package com.solnoro.test;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    static String check(String versionInfo) throws Exception {
        HttpServer server = TestServer.start(0, versionInfo);
        try {
            SplashActivity.serverUrl = TestServer.url(server);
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
            checker.checkVersion("1.0");
            return result.get(10, TimeUnit.SECONDS);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void versionInfoIsLatestAndABodyThatIsNotJsonFails() throws Exception {
        assertEquals("latest", check("{\"version\":\"1.0\"}"));
        assertEquals("failed", check("not json"));
    }
}
