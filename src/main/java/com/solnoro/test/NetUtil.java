/*
 * Small OkHttp helpers: a blocking POST that throws on an error status, a blocking GET that
 * answers "" on any error, a GET that does not wait, and a connectivity check. Each call builds a
 * fresh OkHttpClient. The blocking calls have to run off the main thread, as SplashActivity does
 * with get.
 */
package com.solnoro.test;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

public class NetUtil {

    // posts the body text to the url and returns the answer text; an error status throws
    public static String post(String url, String body) throws IOException {
        OkHttpClient client = new OkHttpClient();
        // A null media type sends the text as UTF-8 with no content type.
        Response res = client.newCall(new Request.Builder().url(url).post(RequestBody.create(null, body)).build()).execute();
        if (!res.isSuccessful()) {
            // The response is closed before throwing so its connection is released.
            res.close();
            throw new IOException("HTTP " + res.code());
        }
        // string() reads the whole body and closes it.
        return res.body().string();
    }

    // gets the url with the given user agent and returns the answer text ("" on an error status)
    public static String get(String url, String userAgent) {
        try {
            OkHttpClient client = new OkHttpClient();
            Response res = client.newCall(new Request.Builder().url(url).header("User-Agent", userAgent).build()).execute();
            if (!res.isSuccessful()) {
                res.close();
                // An error status and a network failure both come back as "", the same as an empty
                // answer.
                return "";
            }
            return res.body().string();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return "";
        }
    }

    // sends the request and does not wait for the answer
    public static void request(String url) {
        try {
            OkHttpClient client = new OkHttpClient();
            // enqueue runs the call on OkHttp's own threads, so this method returns at once;
            // failures are ignored.
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Closing releases the connection; the answer itself is never read.
                    response.close();
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static boolean isConnected() {
        // Reads the static PlayerActivity.appContext, so that context must be set before this is
        // called.
        ConnectivityManager cm = (ConnectivityManager) PlayerActivity.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return info != null && info.isConnected();
    }
}
