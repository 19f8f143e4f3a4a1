/*
 * Reads and writes string values in one private SharedPreferences file, which it looks up through
 * theApp.sContext on every call.
 */
package io.jhx.ttkc.util;

import android.content.Context;
import android.content.SharedPreferences;

import io.jhx.ttkc.theApp;

/**
 * String preferences of the app, in one SharedPreferences file.
 */
public class PreferUtil {
    private static final String NAME = "ttkc_prefs";

    private static SharedPreferences prefs() {
        return theApp.sContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setStringPreference(String key, String value) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        prefs().edit().putString(key, value).apply();
    }

    public static String getStringPreference(String key) {
        // A missing key reads as "", so an absent value and a stored empty string cannot be told
        // apart.
        return prefs().getString(key, "");
    }

    public static void clearAll() {
        prefs().edit().clear().apply();
    }
}
