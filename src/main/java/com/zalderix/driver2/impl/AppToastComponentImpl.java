/*
 * Shows a small panel window over an activity, set up through chained IWindow calls. Those calls
 * write into mConfig, a working copy that reset refills from the default config; show adds or
 * updates the view in the activity's window manager with params built from mConfig and schedules
 * an automatic cancel; cancel removes the view and runs the end action. All timing goes through
 * one main-looper handler, and mView is shared between calls: layout cancels the shown window
 * before replacing it.
 */
package com.zalderix.driver2.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.heaven7.android.component.toast.AppToastComponent;
import com.heaven7.android.component.toast.IWindow;

/**
 * A toast-like window over an activity: a view added to the activity's window manager for a
 * duration (or until {@link #cancel()} when the duration is 0 or less). Without a layout the view
 * is a rounded dark text label.
 */
public class AppToastComponentImpl implements AppToastComponent {

    /**
     * In milliseconds: a toast with no duration of its own is removed two seconds after show.
     */
    private static final long DEFAULT_DURATION = 2000;

    private final Activity mActivity;
    private final WindowManager mWm;
    /**
     * Main looper, so the delayed cancel and its window manager call run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks can drop a pending auto-cancel when show or cancel
     * runs again.
     */
    private final Runnable mCancelTask = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    /**
     * reset copies its fields into mConfig, so later setters change the working copy and leave
     * this default untouched.
     */
    private IWindow.WindowConfig mDefaultConfig;
    private final IWindow.WindowConfig mConfig = new IWindow.WindowConfig();
    /**
     * Only stored for getType; createParams never reads it.
     */
    private int mType;
    private Runnable mStartAction;
    private Runnable mEndAction;
    private View.OnKeyListener mKeyListener;
    /** The view of the layout set, or the default label. */
    private View mView;
    /**
     * True from addView until removal; it decides whether show adds or updates and whether cancel
     * removes anything.
     */
    private boolean mShowing;

    private AppToastComponentImpl(Activity activity) {
        this.mActivity = activity;
        this.mWm = activity.getWindowManager();
        IWindow.WindowConfig config = new IWindow.WindowConfig();
        config.duration = DEFAULT_DURATION;
        config.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // With bottom gravity y lifts the window off the bottom edge: at density 3.0 it is 192px.
        config.y = (int) (64 * activity.getResources().getDisplayMetrics().density);
        setDefaultWindowConfig(config);
    }

    public static AppToastComponent create(Activity activity) {
        return new AppToastComponentImpl(activity);
    }

    @Override
    public IWindow setDefaultWindowConfig(IWindow.WindowConfig config) {
        mDefaultConfig = config;
        // Restores only the config fields; view, type, actions and key listener keep their values.
        return reset();
    }

    @Override
    public IWindow reset() {
        mConfig.duration = mDefaultConfig.duration;
        mConfig.gravity = mDefaultConfig.gravity;
        mConfig.animateStyle = mDefaultConfig.animateStyle;
        mConfig.x = mDefaultConfig.x;
        mConfig.y = mDefaultConfig.y;
        mConfig.enableClick = mDefaultConfig.enableClick;
        return this;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public View getWindowView() {
        return mView;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public IWindow type(byte type) {
        mType = type;
        return this;
    }

    @Override
    public IWindow duration(long duration) {
        mConfig.duration = duration;
        return this;
    }

    @Override
    public IWindow gravity(int gravity) {
        mConfig.gravity = gravity;
        return this;
    }

    @Override
    public IWindow withStartAction(Runnable startAction) {
        mStartAction = startAction;
        return this;
    }

    @Override
    public IWindow withEndAction(Runnable endAction) {
        mEndAction = endAction;
        return this;
    }

    @Override
    public IWindow enableClick(boolean enableClick) {
        mConfig.enableClick = enableClick;
        return this;
    }

    @Override
    public IWindow layout(int layoutId, ViewGroup parent, IWindow.IViewBinder binder) {
        // Removes the old view's window first, since after mView is replaced cancel could no
        // longer remove it.
        cancel();
        mView = LayoutInflater.from(mActivity).inflate(layoutId, parent, false);
        return bindView(binder);
    }

    @Override
    public IWindow bindView(IWindow.IViewBinder binder) {
        // Does nothing before any view exists, that is before layout or show(String) has run.
        if (binder != null && mView != null) {
            binder.onBind(mView);
        }
        return this;
    }

    @Override
    public IWindow animateStyle(int animateStyle) {
        mConfig.animateStyle = animateStyle;
        return this;
    }

    @Override
    public IWindow position(int x, int y) {
        mConfig.x = x;
        mConfig.y = y;
        return this;
    }

    @Override
    public IWindow setOnKeyListener(View.OnKeyListener keyListener) {
        mKeyListener = keyListener;
        return this;
    }

    /**
     * Shows the message: in the default label, or in the layout's view when that is a TextView.
     */
    @Override
    public void show(String msg) {
        if (mView == null) {
            // Built once and reused by later calls.
            mView = createLabel();
        }
        // A layout whose root is not a TextView keeps its own content and msg is dropped.
        if (mView instanceof TextView) {
            ((TextView) mView).setText(msg);
        }
        show();
    }

    @Override
    public void show(int msgResId) {
        show(mActivity.getString(msgResId));
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void show() {
        // Returns silently, so show() before any view exists or on a finishing activity is a
        // no-op.
        if (mView == null || mActivity.isFinishing()) {
            return;
        }
        // The duration counts from the latest call: shown at 0 ms with 2000 ms and again at 1500
        // ms, it is removed at 3500 ms.
        mHandler.removeCallbacks(mCancelTask);
        if (mShowing) {
            // Re-applies gravity, position and the other params without re-adding, and the start
            // action does not run again.
            mWm.updateViewLayout(mView, createParams());
        } else {
            // With enableClick off the window is added not focusable, so it receives no key
            // events.
            mView.setOnKeyListener(mKeyListener);
            mWm.addView(mView, createParams());
            mShowing = true;
            if (mStartAction != null) {
                mStartAction.run();
            }
        }
        // A duration of 0 or less schedules nothing; the window stays until cancel.
        if (mConfig.duration > 0) {
            mHandler.postDelayed(mCancelTask, mConfig.duration);
        }
    }

    @Override
    public void cancel() {
        mHandler.removeCallbacks(mCancelTask);
        if (mShowing) {
            mShowing = false;
            // The view is removed at once, so it can be added again or replaced right after; the
            // end action runs after removal.
            mWm.removeViewImmediate(mView);
            if (mEndAction != null) {
                mEndAction.run();
            }
        }
    }

    private WindowManager.LayoutParams createParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = mConfig.gravity;
        lp.x = mConfig.x;
        lp.y = mConfig.y;
        lp.windowAnimations = mConfig.animateStyle;
        // Ties the panel to the activity's window.
        lp.token = mActivity.getWindow().getDecorView().getWindowToken();
        // Assigned, not combined, so only these flags and the touch flags below are set.
        lp.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        if (!mConfig.enableClick) {
            // Touches pass through to the activity and focus stays with it.
            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        return lp;
    }

    private TextView createLabel() {
        float density = mActivity.getResources().getDisplayMetrics().density;
        TextView tv = new TextView(mActivity);
        // 16dp sides and 10dp top and bottom: at density 2.0 that is 32px and 20px.
        int h = (int) (16 * density);
        int v = (int) (10 * density);
        tv.setPadding(h, v, h, v);
        tv.setTextColor(0xFFFFFFFF);
        // The single-argument setTextSize takes scaled pixels.
        tv.setTextSize(14);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(6 * density);
        tv.setBackground(bg);
        return tv;
    }
}
