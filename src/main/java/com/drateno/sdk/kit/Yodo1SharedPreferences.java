/*
 * Keeps string values in one private preferences file. A key that is missing reads as the empty
 * string.
 */
package com.drateno.sdk.kit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own store of strings, in one SharedPreferences file.
 */
public class Yodo1SharedPreferences {
    private static final String NAME = "drateno_sdk";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        // apply writes to disk in the background but updates memory at once, so a getString right
        // after sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }
}
