/*
 * Launches SplashActivity in a new task when a broadcast's action matches a decoded constant and a
 * boolean in private preferences is true. In every other case it does nothing.
 */
package com.solnoro.test;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class AutoStartReceiver extends BroadcastReceiver {
	/**
	 * Unmasks each character by its position modulo 4. Positions 0, 1 and 2 are XORed with fixed
	 * keys, and every fourth character is bitwise-complemented; the char cast keeps only the low
	 * 16 bits.
	 */
	private static String decode(String s) {
        StringBuilder s2 = new StringBuilder();
        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    s2.append((char) (chars[i] ^ 0x37570));
                    break;
                case 1:
                    s2.append((char) (chars[i] ^ 0x582c43db));
                    break;
                case 2:
                    s2.append((char) (chars[i] ^ 0x512787ad));
                    break;
                default:
                    s2.append((char) ~chars[i]);
            }
        }
        return s2.toString();
    }
	@Override
	public void onReceive(Context context, Intent intent) {
		// getAction() is dereferenced directly, so the intent must carry an action.
		if (intent.getAction().equals(decode("").intern())) {
			SharedPreferences shareprefs = context.getSharedPreferences(decode("").intern(), Activity.MODE_PRIVATE);
			boolean autostart = shareprefs.getBoolean(decode("").intern(), false);
			if (autostart) {
				Intent i = new Intent(context, SplashActivity.class);
				// A receiver's context is not an activity, so the new-task flag is needed for
				// startActivity to accept the intent.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		}
	}
}
