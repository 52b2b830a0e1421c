/*
 * Tracks the app's activities and its foreground state through lifecycle callbacks, which it
 * receives once registered with the Application. Creation appends a weak reference and destruction
 * removes it, so the last entry is the newest tracked activity; getCurrentActivity returns it and
 * finishPreviousActivities keeps it. A started-minus-stopped counter marks the app as backgrounded
 * when it reaches zero outside a configuration change. The next start then brings the app back and
 * asks the activity for a version check.
 */
package com.zalderix.logistics_driver;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.zalderix.driver2.AppUpdate;
import com.zalderix.logistics_driver.main.ADActivity;
import com.heaven7.java.visitor.FireIndexedVisitor;
import com.heaven7.java.visitor.collection.VisitServices;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = ActivityManager.class.getName();
    /**
     * 保存当前所有Activity
     */
    private final List<WeakReference<Activity>> mList = new ArrayList<>();
    /**
     * Count of activities started but not yet stopped. Switching from A to B runs B's start (count
     * 2) before A's stop (count 1), so the count stays above zero and no background transition
     * fires.
     */
    private AtomicInteger activityCount = new AtomicInteger(0);
    private boolean isRunInBackground = false;

    public Activity getCurrentActivity() {
        int size = mList.size();
        // Returns null if no activity is tracked; otherwise the most recently
        // created, which is null if already collected.
        if (size < 1) {
            return null;
        } else {
            return mList.get(size - 1).get();
        }

    }

    public void finishPreviousActivities() {
        if (mList.size() > 1) {
            VisitServices.from(mList)
                    .fireWithIndex(new FireIndexedVisitor<WeakReference<Activity>>() {
                        @Override
                        public Void visit(Object param, WeakReference<Activity> wrf, int index, int sizeAll) {
                            // The last, most recently tracked activity is kept; every earlier one is
                            // finished.
                            if (index < mList.size() - 1) {
                                Activity activity = wrf.get();
                                if (activity != null) {
                                    activity.finish();
                                }
                            }
                            return null;
                        }
                    });
        }
    }

    /**
     * Finishes every tracked activity still alive, including the current one; entries leave the
     * list only when onActivityDestroyed runs.
     */
    public void finishAll() {
        VisitServices.from(mList)
                .fireWithIndex(new FireIndexedVisitor<WeakReference<Activity>>() {
                    @Override
                    public Void visit(Object param, WeakReference<Activity> wrf, int index, int sizeAll) {
                        Activity activity = wrf.get();
                        if (activity != null) {
                            activity.finish();
                        }
                        return null;
                    }
                });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mList.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount.incrementAndGet();
        if (isRunInBackground) {
            back2App(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d(TAG, "onActivityStopped: " + activity);
        activityCount.decrementAndGet();
        if (activityCount.get() == 0 && !activity.isChangingConfigurations()) {
            leaveApp(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Iterates over a copy so that removing from mList cannot disturb the loop; only the first
        // reference matching by identity is removed.
        List<WeakReference<Activity>> list = new ArrayList<>(mList);
        for (WeakReference<Activity> ref : list) {
            Activity a = ref.get();
            if (a != null && a == activity) {
                mList.remove(ref);
                break;
            }
        }
    }


    private void back2App(Activity activity) {
        isRunInBackground = false;
        // The cast throws for activities that do not implement AppUpdate, and the catch drops that
        // exception, so those activities skip the version check.
        if (!(activity instanceof ADActivity)) { //不是广告页才去检测新版本
            try {
                ((AppUpdate) activity).versionUpdate();
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Only sets the flag that the next onActivityStarted checks.
     */
    private void leaveApp(Activity activity) {
        isRunInBackground = true;
    }
}
