// Stand-in for the Umeng push channel (com.umeng.umsdk:push), which is served but runs its channel through
// Android-only native libraries (libtnet, libcocklogic): written from the app's calls.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

/**
 * Receives the messages of the push channel. Custom messages go to
 * {@link #dealWithCustomMessage}; this stand-in posts no system notifications, so notification
 * messages are only logged.
 */
public class UmengMessageHandler {

    private static final String TAG = "UmengMessageHandler";

    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            Log.i(TAG, "notification message not shown: " + msg.title + " / " + msg.text);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
