// Stand-in for the heaven7 core-util library, which no registry serves: written from the app's calls.
package com.heaven7.core.util;

import android.util.Log;

/**
 * Logging through android.util.Log. The three-argument forms name the calling method.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String method, String msg) {
        Log.d(tag, format(method, msg));
    }

    public static void w(String tag, String method, String msg) {
        Log.w(tag, format(method, msg));
    }

    public static void e(String tag, String method, String msg) {
        Log.e(tag, format(method, msg));
    }

    private static String format(String method, String msg) {
        return method + "(): " + msg;
    }
}
