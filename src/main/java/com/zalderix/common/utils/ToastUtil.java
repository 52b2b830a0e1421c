/*
 * Shows short toasts; error turns a Throwable into text through CommonUtils.getMessage.
 */
package com.zalderix.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        // Uses the application context, so any Context can be passed.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示错误：接口错误显示服务端的提示，网络错误显示网络提示
     */
    public static void error(Context context, Throwable throwable) {
        show(context, CommonUtils.getMessage(throwable));
    }
}
