/*
 * Startup screen that fills static fields used elsewhere, such as deviceId for MySettings.getName
 * and versionName for StartupTask, and then hands off to PlayerActivity. onCreate reads server
 * addresses from string resources and device data from the system, then starts the WebAdmin
 * server. On a background thread it fetches the account document, sending the device model as user
 * agent, and applies it through loadAccount. It then copies the results into an UpdateChecker and
 * calls submitInfo. When the checker reports completion, PlayerActivity is started on the UI
 * thread and this activity finishes.
 */
package com.solnoro.test;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.setting.MySettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class SplashActivity extends Activity {

    // device and package
    public static String model = "";
    public static String osVersion = "";
    /**
     * Holds the device's Settings.Secure.ANDROID_ID, which MySettings.getName returns.
     */
    public static String deviceId = "";
    /**
     * Keeps its initial value if the package lookup fails.
     */
    public static String versionName = "";

    // server addresses (res/values)
    public static String serverUrl = "";
    public static String baseUrl = "";
    public static String apiBaseUrl = "";
    public static String channelListAddress = "";

    // plain defaults; most come from the account and settings document (loadAccount)
    public static String storageFolder = "solnoro";
    public static String channelListName = "channels";
    public static String channelListUrl = "";
    public static String channel = "";
    public static String userId = "";
    public static String token = "";
    public static String keySeed = "";
    public static String signSecret = "";
    public static String clientId = "";
    public static String accountName = "";
    public static String userEmail = "";
    public static String ispName = "";
    public static String qqInfo = "";
    public static String adMessage = "";
    public static String loadingMessage = "";
    public static String defaultOption = "";
    public static String selectedServer = "";
    /**
     * loadAccount replaces this list rather than editing it, and only when the document holds the
     * array; an absent array keeps the current list.
     */
    public static ArrayList<String> serverList = new ArrayList<String>();
    public static ArrayList<String> slowChannelKeys = new ArrayList<String>();
    public static int userType = 0;
    public static int userLimit = 0;
    public static int defaultPlayer = 0;
    public static int defaultTimeout = 0;
    public static int refreshInterval = 0;
    public static int heartbeatMode = 0;
    public static long heartbeatPeriod = 0L;
    public static int toggleDelay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serverUrl = getString(R.string.server_url);
        baseUrl = getString(R.string.base_url);
        apiBaseUrl = getString(R.string.api_base_url);
        channelListAddress = getString(R.string.channel_list_address);
        // Declared final so the background thread can capture it.
        final String accountUrl = getString(R.string.account_url);
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The server comes up on the first screen; a repeated onCreate reuses the one already
        // running.
        WebAdmin.startServer();

        final UpdateChecker checker = new UpdateChecker(this);
        checker.setCompleteListener(new UpdateListener() {
            @Override
            public void onComplete() {
                // Posted with runOnUiThread so that starting the activity and finishing happen on
                // the main thread, whichever thread reports completion.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(SplashActivity.this, PlayerActivity.class));
                        // finish removes the splash screen so Back does not return to it.
                        finish();
                    }
                });
            }
        });
        checker.settings = new MySettings(this);
        // the account and settings document first (off the main thread), then the channel list
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failed fetch gives "" from NetUtil.get, which is not valid JSON, so
                    // loadAccount is skipped and every account field keeps its default.
                    loadAccount(new JSONObject(NetUtil.get(accountUrl, model)));
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // These copies run after loadAccount on the same thread, so the checker gets the
                // fetched values, or the defaults when the fetch failed.
                checker.userId = userId;
                checker.channelListAddress = channelListAddress;
                checker.deviceId = deviceId;
                checker.versionName = versionName;
                checker.channel = channel;
                checker.model = model;
                checker.osVersion = osVersion;
                checker.token = token;
                checker.submitInfo();
            }
        }).start();
    }

    // sets each field from the JSON field of the same name; an absent one keeps its value
    static void loadAccount(JSONObject json) {
        channelListUrl = json.optString("channelListUrl", channelListUrl);
        channel = json.optString("channel", channel);
        userId = json.optString("userId", userId);
        token = json.optString("token", token);
        keySeed = json.optString("keySeed", keySeed);
        signSecret = json.optString("signSecret", signSecret);
        clientId = json.optString("clientId", clientId);
        accountName = json.optString("accountName", accountName);
        userEmail = json.optString("userEmail", userEmail);
        ispName = json.optString("ispName", ispName);
        qqInfo = json.optString("qqInfo", qqInfo);
        adMessage = json.optString("adMessage", adMessage);
        loadingMessage = json.optString("loadingMessage", loadingMessage);
        defaultOption = json.optString("defaultOption", defaultOption);
        // optJSONArray gives null for a missing or non-array value, and readList then keeps the
        // old list.
        serverList = readList(json.optJSONArray("serverList"), serverList);
        slowChannelKeys = readList(json.optJSONArray("slowChannelKeys"), slowChannelKeys);
        // optInt also converts a numeric string, e.g. "30" becomes 30, and falls back to the
        // current value for anything else.
        userType = json.optInt("userType", userType);
        userLimit = json.optInt("userLimit", userLimit);
        defaultPlayer = json.optInt("defaultPlayer", defaultPlayer);
        defaultTimeout = json.optInt("defaultTimeout", defaultTimeout);
        refreshInterval = json.optInt("refreshInterval", refreshInterval);
        heartbeatMode = json.optInt("heartbeatMode", heartbeatMode);
        heartbeatPeriod = json.optLong("heartbeatPeriod", heartbeatPeriod);
        toggleDelay = json.optInt("toggleDelay", toggleDelay);
    }

    /**
     * Turns a JSON array into a new list of strings, e.g. ["a", 2] gives "a" and "2"; a null array
     * returns the given list unchanged.
     */
    private static ArrayList<String> readList(JSONArray array, ArrayList<String> list) {
        if (array == null) {
            return list;
        }
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            result.add(array.optString(i));
        }
        return result;
    }
}
