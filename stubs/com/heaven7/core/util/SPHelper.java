// Stand-in for the heaven7 core-util library, which no registry serves: written from the app's calls.
package com.heaven7.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's default SharedPreferences (the file named after the package).
 */
public final class SPHelper {

    private SPHelper() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
