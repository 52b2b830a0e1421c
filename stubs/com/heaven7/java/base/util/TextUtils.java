// Stand-in for the heaven7 java-base library, which no registry serves: written from the app's calls.
package com.heaven7.java.base.util;

public final class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
