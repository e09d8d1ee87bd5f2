/*
 * NanoHTTPD server on a fixed port that serves a page for managing the saved playlist files.
 * startServer makes at most one instance per process. serve routes by path: the root returns the
 * HTML form, and /upload passes text to NetworkUtils.loadEntries and answers with its count. Every
 * other path, after an optional delete or clear, answers with the file list as JSON.
 */
package com.solnoro.test;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

// the playlist files page: / (a form for each), /list, /upload (body or parameter text), /delete?index=N, /clear
public class WebAdmin extends NanoHTTPD {

    private static final String PAGE = "<html><body>"
            + "<form method=\"post\" action=\"/upload\"><textarea name=\"text\" rows=\"10\" cols=\"60\"></textarea>"
            + "<br><input type=\"submit\" value=\"Upload\"></form>"
            + "<form action=\"/delete\">Index <input name=\"index\"> <input type=\"submit\" value=\"Delete\"></form>"
            + "<a href=\"/list\">List</a> <a href=\"/clear\">Clear</a>"
            + "</body></html>";

    public static final int port = 8089;
    private static WebAdmin server;

    public WebAdmin() {
        super(port);
    }

    // started once per process
    public static void startServer() {
        if (server == null) {
            server = new WebAdmin();
            try {
                // A start failure, for example a port already in use, is printed; server stays
                // set, so later calls do not retry.
                server.start();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public static String getAddress() {
        // Built from the device's local IP, so the address can be opened from another device on
        // the same network.
        return "http://" + NetworkUtils.getLocalIpAddress() + ":" + port;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (uri.equals("/")) {
            return newFixedLengthResponse(Response.Status.OK, MIME_HTML, PAGE);
        }
        if (uri.equals("/upload")) {
            Map<String, String> files = new HashMap<String, String>();
            try {
                // parseBody stores a raw (non-form) POST body under "postData"; a form post fills
                // the parameters instead, hence the fallback to the text field.
                session.parseBody(files);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            String text = files.get("postData");
            if (text == null) {
                text = session.getParms().get("text");
            }
            int loaded = NetworkUtils.loadEntries(text);
            // Answers with the number that loadEntries returned, as plain text.
            return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "" + loaded);
        }
        if (uri.equals("/delete")) {
            // The index parameter is parsed as a whole number, e.g. /delete?index=2 deletes index
            // 2.
            SectionCache.deleteFile(Integer.parseInt(session.getParms().get("index")));
        } else if (uri.equals("/clear")) {
            SectionCache.clearCache();
        }
        // Unknown paths fall through to here as well, so any other URL just lists the files.
        return newFixedLengthResponse(Response.Status.OK, "application/json", String.valueOf(SectionCache.readFilesAsJson()));
    }
}
