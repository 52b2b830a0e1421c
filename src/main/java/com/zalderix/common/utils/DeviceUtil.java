/*
 * Reads device facts: the screen width in pixels and a device id that falls back to a
 * build-derived value.
 */
package com.zalderix.common.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 设备信息
 */
public class DeviceUtil {

    /**
     * 设备标识：ANDROID_ID，取不到时用设备型号生成的标识
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null or empty; in that case the id is built from build
        // properties.
        return TextUtils.isEmpty(id) ? CommonUtils.getDeviceId() : id;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
