package com.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnoro.test.SplashActivity;

public class MySettings {

    // the preference file that PlayerActivity.saveSettings/loadPreferences and AutoStartReceiver open
    // by their hidden name, which is "" here
    private static final String prefsName = "";
    private static final String intKey = "int";

    private Context context;

    // built before the Activity is attached: the preferences are opened only when a member is called
    public MySettings(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void saveString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putString(String key, String value) {
        saveString(key, value);
    }

    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void setInt(int value) {
        putInt(intKey, value);
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    // the play position of a channel, under its group and channel name
    public void savePosition(String key, long position) {
        putLong(key, position);
    }

    // the source index that PlayerActivity.saveSettings stores under the channel name
    public int getSourceIndex(String channelName) {
        return getInt(channelName);
    }

    // the device name used in the play url signature
    public String getName() {
        return SplashActivity.deviceId;
    }

    // writes the pending changes to disk now
    public void save() {
        prefs().edit().commit();
    }
}
