/*
 * Reads and writes single boolean and int values in one private preferences file; each call
 * fetches the file from the Context again, so callers keep no SharedPreferences object of their
 * own.
 */
package com.soltania.dev.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's preferences file.
 */
public class SharedPreferenceUtil {
    public static final String PREFS_NAME = "app_prefs";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() returns at once and writes to disk in the background, while a read right after
        // already sees the new value in memory.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }
}
