// Stand-in for the heaven7 core-util library, which no registry serves: written from the app's calls.
package com.heaven7.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public final class MainWorker {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainWorker() {
    }

    public static boolean post(Runnable task) {
        return HANDLER.post(task);
    }

    public static boolean postDelay(long delayMillis, Runnable task) {
        return HANDLER.postDelayed(task, delayMillis);
    }
}
