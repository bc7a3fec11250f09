/*
 * Private-mode preference helpers for strings and ints.
 */
package com.valratec.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's preferences, one file for every key. */
public class TwSPUtils {
    public static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("overssdk", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        // apply returns before the write is on disk, but a read through sp right after still sees
        // the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
