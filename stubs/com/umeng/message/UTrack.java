// Stand-in for the Umeng push channel (com.umeng.umsdk:push), which is served but runs its channel through
// Android-only native libraries (libtnet, libcocklogic): written from the app's calls.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

/**
 * Reports message events. No push service is reachable here, so events are logged.
 */
public class UTrack {

    private static final String TAG = "UTrack";
    private static UTrack sInstance;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UTrack();
        }
        return sInstance;
    }

    public void trackMsgClick(UMessage msg) {
        Log.i(TAG, "trackMsgClick: " + (msg.getRaw() == null ? null : msg.getRaw().toString()));
    }

    /**
     * Result of an alias call.
     */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
