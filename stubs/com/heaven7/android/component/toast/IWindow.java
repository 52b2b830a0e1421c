// Stand-in for the heaven7 android-component library, which no registry serves: written from the app's calls.
package com.heaven7.android.component.toast;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A toast-like window. Setters return the window for chaining.
 */
public interface IWindow {

    IWindow setDefaultWindowConfig(WindowConfig config);

    /**
     * Restores the default config.
     */
    IWindow reset();

    Context getContext();

    View getWindowView();

    int getType();

    IWindow type(byte type);

    IWindow duration(long duration);

    IWindow gravity(int gravity);

    IWindow withStartAction(Runnable startAction);

    IWindow withEndAction(Runnable endAction);

    IWindow enableClick(boolean enableClick);

    IWindow layout(int layoutId, ViewGroup parent, IViewBinder binder);

    IWindow bindView(IViewBinder binder);

    IWindow animateStyle(int animateStyle);

    IWindow position(int x, int y);

    IWindow setOnKeyListener(View.OnKeyListener keyListener);

    void show(String msg);

    void show(int msgResId);

    boolean isShowing();

    void show();

    void cancel();

    /**
     * The settings {@link #reset()} returns to.
     */
    class WindowConfig {
        public long duration;
        public int gravity;
        public int animateStyle;
        public int x;
        public int y;
        public boolean enableClick;
    }

    /**
     * Binds data to the window's view.
     */
    interface IViewBinder {
        void onBind(View view);
    }
}
