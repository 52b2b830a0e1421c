// Stand-in for the freight-platform location SDK (com.hdgq.locationlib), which no registry serves and
// which reports to a government tracking service from the device: written from the app's calls.
package com.hdgq.locationlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

/**
 * Entry point of the SDK: init once, then start and stop reporting for waybills. The tracking
 * service is not reachable here, so each call is logged and answered through its listener on the
 * main thread.
 */
public final class LocationOpenApi {

    private static final String TAG = "LocationOpenApi";
    /** Code given to onFailure when start or stop comes before init. */
    private static final String CODE_NOT_INITIALIZED = "-1";

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static boolean sInitialized;

    private LocationOpenApi() {
    }

    public static void init(Context context, String appId, String appSecurity,
                            String enterpriseSenderCode, String environment,
                            final OnResultListener listener) {
        Log.d(TAG, "init: appId=" + appId + ", sender=" + enterpriseSenderCode + ", environment=" + environment);
        sInitialized = true;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public static void start(Context context, ShippingNoteInfo[] shippingNoteInfos,
                             final OnResultListener listener) {
        if (!sInitialized) {
            postFailure(listener, CODE_NOT_INITIALIZED, "start before init");
            return;
        }
        Log.d(TAG, "start: " + describe(shippingNoteInfos));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public static void stop(Context context, ShippingNoteInfo[] shippingNoteInfos,
                            final OnResultListener listener) {
        if (!sInitialized) {
            postFailure(listener, CODE_NOT_INITIALIZED, "stop before init");
            return;
        }
        Log.d(TAG, "stop: " + describe(shippingNoteInfos));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    private static void postFailure(final OnResultListener listener, final String code, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(code, msg);
            }
        });
    }

    private static String describe(ShippingNoteInfo[] shippingNoteInfos) {
        StringBuilder sb = new StringBuilder();
        for (ShippingNoteInfo info : shippingNoteInfos) {
            sb.append(info.getShippingNoteNumber()).append('/').append(info.getSerialNumber())
                    .append(' ').append(info.getStartCountrySubdivisionCode()).append("->")
                    .append(info.getEndCountrySubdivisionCode()).append("; ");
        }
        return sb.toString();
    }

    private static void post(Runnable r) {
        sMainHandler.post(r);
    }
}
