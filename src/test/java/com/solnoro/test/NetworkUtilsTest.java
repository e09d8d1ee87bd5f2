/*
 * Checks NetworkUtils.fetchUrlAsync against a local server. fetch turns the callback into a future
 * completed with the body string on success or the exception on failure, so tests wait with a
 * timeout and tell the outcome by its type. A 200 body passes through unchanged, while a malformed
 * URL and a 500 status with a body both fail.
 */
package com.solnoro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    static CompletableFuture<Object> fetch(String url) {
        final CompletableFuture<Object> result = new CompletableFuture<>();
        NetworkUtils.fetchUrlAsync(url, new PlayUrlCallback() {
            public void onResponse(String response) {
                result.complete(response);
            }

            public void onFailure(Exception e) {
                result.complete(e);
            }
        });
        return result;
    }

    @Test
    public void fetchHandsTheBodyOnAndRefusesAnInvalidUrl() throws Exception {
        HttpServer server = TestServer.start(0, "{\"epg\":1}");
        try {
            assertEquals("{\"epg\":1}", fetch(TestServer.url(server)).get(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        // The cast also asserts the type: a String result would throw ClassCastException.
        assertNotNull((Exception) fetch("not a url").get(10, TimeUnit.SECONDS));
    }

    @Test
    public void anErrorStatusIsAFailure() throws Exception {
        HttpServer server = TestServer.start(0, 500, "error page");
        try {
            assertTrue(fetch(TestServer.url(server)).get(10, TimeUnit.SECONDS) instanceof Exception);
        } finally {
            server.stop(0);
        }
    }
}
