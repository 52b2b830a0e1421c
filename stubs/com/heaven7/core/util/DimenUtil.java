// Stand-in for the heaven7 core-util library, which no registry serves: written from the app's calls.
package com.heaven7.core.util;

import android.content.Context;

public final class DimenUtil {

    private DimenUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
