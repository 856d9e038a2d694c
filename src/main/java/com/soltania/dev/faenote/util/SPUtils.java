/*
 * Reads and writes preferences in the store that SharedPreferenceUtil returns. The typed call is
 * chosen from the runtime type of the value when writing, or of the default when reading.
 */
package com.soltania.dev.faenote.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltania.dev.sdk.common.util.SharedPreferenceUtil;

/**
 * Preferences by value: the stored type follows the type of the value or of the default.
 */
public class SPUtils {

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = SharedPreferenceUtil.getPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Every other type, null included, is stored as its String.valueOf text. For example,
            // a Long 5 becomes "5" and null becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but a get made right after already sees the new
        // value in memory.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = SharedPreferenceUtil.getPreferences(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        // Any default that is not Boolean or Integer must be a String or null. A null default
        // gives null when the key is absent.
        return sp.getString(key, (String) defaultValue);
    }
}
