// Stand-in for the Umeng push channel (com.umeng.umsdk:push), which is served but runs its channel through
// Android-only native libraries (libtnet, libcocklogic): written from the app's calls.
package com.umeng.message.inapp;

import android.content.Context;

/**
 * In-app message settings.
 */
public class InAppMessageManager {

    private static InAppMessageManager sInstance;

    private boolean mDebugMode;

    private InAppMessageManager() {
    }

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InAppMessageManager();
        }
        return sInstance;
    }

    public void setInAppMsgDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }
}
