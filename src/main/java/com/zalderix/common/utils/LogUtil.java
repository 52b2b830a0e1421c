/*
 * Logs at Android's error level; the Throwable form uses its toString as the message and attaches
 * the stack trace.
 */
package com.zalderix.common.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
