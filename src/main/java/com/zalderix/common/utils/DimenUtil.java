/*
 * Converts dp to pixels by screen density, rounding half up; 10dp at density 2.75 gives 28.
 */
package com.zalderix.common.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DimenUtil {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
