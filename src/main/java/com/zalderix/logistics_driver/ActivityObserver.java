/*
 * Singleton that counts started activities to detect when the app returns from the background, and
 * reports that return to a registered callback. onActivityStopped sets the background flag when
 * the count reaches zero outside a configuration change. The next onActivityStarted clears the
 * flag and fires the callback.
 */
package com.zalderix.logistics_driver;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityObserver implements Application.ActivityLifecycleCallbacks {

    private static final ActivityObserver INSTANCE = new ActivityObserver();

    private boolean mBackgroundApp;
    private int mActivityCount;

    private Callback mCallback;

    public static ActivityObserver get() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mActivityCount++;
        if (mBackgroundApp) {
            mBackgroundApp = false;
            if (mCallback != null) {
                mCallback.onAppBackToFront(activity);
                // The callback is dropped after firing, so it runs once per setCallback call; a
                // later return to the foreground needs a new callback.
                mCallback = null;
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    /**
     * Decrements the started-activity count that onActivityStarted raised.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        mActivityCount--;
        // Zero started activities, outside a configuration change, means the app is in the
        // background until the next start.
        if (mActivityCount == 0 && !activity.isChangingConfigurations()) {
            mBackgroundApp = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface Callback {
        void onAppBackToFront(Activity activity);
    }
}
