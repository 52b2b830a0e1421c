// Stand-in for the XUI library (com.xuexiang.xui), which no registry serves: written from the app's calls.
package com.xuexiang.xui;

import android.app.Activity;

/**
 * Entry point of the UI library.
 */
public final class XUI {

    private XUI() {
    }

    /**
     * Applies the library theme to the activity before its content is set. The widgets of this
     * stand-in build their views in code and need no theme of their own, so the activity keeps
     * the theme the manifest gives it.
     */
    public static void initTheme(Activity activity) {
    }
}
