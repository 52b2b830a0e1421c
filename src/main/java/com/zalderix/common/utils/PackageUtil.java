/*
 * Asks the PackageManager whether an activity can handle an intent, and reads this app's
 * versionName.
 */
package com.zalderix.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 应用包信息
 */
public class PackageUtil {

    /**
     * 是否有 Activity 能处理该 intent
     */
    public static boolean hasIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities with the DEFAULT category, which is what an
        // implicit startActivity needs.
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns "" if the app's own package is not found.
            return "";
        }
    }
}
