/*
 * Static helpers over the app's default shared preferences, so all callers share one string store
 * keyed by name.
 */
package com.selvinex.wifihotspot.helper;

import android.content.Context;
import android.preference.PreferenceManager;

public class AppPreferences {

    /**
     * Returns "" when nothing is stored under the key.
     */
    public static String getSharedPrefValue(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void saveSharedPrefValue(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
