// Stand-in for the heaven7 core-util library, which no registry serves: written from the app's calls.
package com.heaven7.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's default SharedPreferences file.
 */
public final class SPHelper {

    private static final String FILE_NAME = "heaven7_sp";

    private SPHelper() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
