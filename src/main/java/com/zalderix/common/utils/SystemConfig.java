/*
 * Gives the status bar height by delegating to CommonUtils.getStatusBarHeight.
 */
package com.zalderix.common.utils;

import android.content.Context;

/**
 * 系统界面的尺寸
 */
public class SystemConfig {

    /**
     * 状态栏的高度：沉浸式标题栏需要加上这段高度
     */
    public static int getSystemUIHeight(Context context) {
        return CommonUtils.getStatusBarHeight(context);
    }
}
