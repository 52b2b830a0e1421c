/*
 * Starts an activity of the given class from any Context, with optional extras. The two-argument
 * form passes no Bundle to the three-argument one.
 */
package com.zalderix.passport.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转的基础方法
 */
public class PassportRoute {

    public static void toActivity(Context context, Class<?> clazz) {
        toActivity(context, clazz, null);
    }

    /**
     * 非 Activity 的 context 启动时加上 FLAG_ACTIVITY_NEW_TASK
     */
    public static void toActivity(Context context, Class<?> clazz, Bundle data) {
        Intent intent = new Intent(context, clazz);
        if (data != null) {
            intent.putExtras(data);
        }
        // Android expects a task for the new activity, and a Context that is not an Activity, such
        // as the application, has none of its own, so the flag asks for one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
