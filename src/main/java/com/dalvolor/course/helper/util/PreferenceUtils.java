/*
 * Wraps the default SharedPreferences for int and string values. Getters return the given default
 * when the key is absent, and setters use apply, which updates the in-memory values at once and
 * writes to disk in the background.
 */
package com.dalvolor.course.helper.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default SharedPreferences.
 */
public class PreferenceUtils {

    /**
     * A key stored with a different type makes getInt throw ClassCastException rather than return
     * the default.
     */
    public static int getPrefInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
