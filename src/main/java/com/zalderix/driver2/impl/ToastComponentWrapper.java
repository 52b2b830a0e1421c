/*
 * Wraps an AppToastComponent and forwards every toast call to it unchanged, so the toast can also
 * be registered as a LifeCycleComponent. The builder-style methods return whatever IWindow the
 * wrapped component returns. That value need not be this wrapper, so chained calls may continue on
 * the base component and skip the wrapper.
 */
package com.zalderix.driver2.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.heaven7.android.component.lifecycle.LifeCycleComponent;
import com.heaven7.android.component.toast.AppToastComponent;
import com.heaven7.android.component.toast.IWindow;

/**
 * 吐司包装
 */

public class ToastComponentWrapper implements AppToastComponent,LifeCycleComponent {

    /**
     * The base is set once in the constructor and receives every call, so a null base fails with
     * NullPointerException on first use.
     */
    private final AppToastComponent mCpt;

    /**
     * The base is held directly, not copied, so the wrapper and any other holder of it act on the
     * same toast.
     */
    public ToastComponentWrapper(AppToastComponent base) {
        this.mCpt = base;
    }

    @Override
    public IWindow setDefaultWindowConfig(IWindow.WindowConfig windowConfig) {
        return mCpt.setDefaultWindowConfig(windowConfig);
    }

    @Override
    public IWindow reset() {
        return mCpt.reset();
    }

    @Override
    public Context getContext() {
        return mCpt.getContext();
    }

    @Override
    public View getWindowView() {
        return mCpt.getWindowView();
    }

    @Override
    public int getType() {
        return mCpt.getType();
    }

    /**
     * Takes a byte while getType returns an int, and the value is passed through unchanged.
     */
    @Override
    public IWindow type(byte type) {
        return mCpt.type(type);
    }

    @Override
    public IWindow duration(long duration) {
        return mCpt.duration(duration);
    }

    @Override
    public IWindow gravity(int gravity) {
        return mCpt.gravity(gravity);
    }

    @Override
    public IWindow withStartAction(Runnable startAction) {
        return mCpt.withStartAction(startAction);
    }

    @Override
    public IWindow withEndAction(Runnable endAction) {
        return mCpt.withEndAction(endAction);
    }

    @Override
    public IWindow enableClick(boolean enableClick) {
        return mCpt.enableClick(enableClick);
    }

    @Override
    public IWindow layout(int layoutId, ViewGroup parent, IWindow.IViewBinder binder) {
        return mCpt.layout(layoutId, parent, binder);
    }

    @Override
    public IWindow bindView(IWindow.IViewBinder binder) {
        return mCpt.bindView(binder);
    }

    @Override
    public IWindow animateStyle(int animateStyle) {
        return mCpt.animateStyle(animateStyle);
    }

    @Override
    public IWindow position(int x, int y) {
        return mCpt.position(x, y);
    }

    @Override
    public IWindow setOnKeyListener(View.OnKeyListener keyListener) {
        return mCpt.setOnKeyListener(keyListener);
    }

    @Override
    public void show(String msg) {
        mCpt.show(msg);
    }

    @Override
    public void show(int msgId) {
        mCpt.show(msgId);
    }

    @Override
    public boolean isShowing() {
        return mCpt.isShowing();
    }

    @Override
    public void show() {
        mCpt.show();
    }

    @Override
    public void cancel() {
        mCpt.cancel();
    }

    /**
     * This is the only behaviour added to the wrapped component: ON_DESTROY cancels the
     * toast, and every other state is ignored.
     */
    @Override
    public void onLifeCycle(Context context, int state) {
        if(state == ON_DESTROY){
            // This goes through the class's own cancel, which forwards to the base, so a cancel on
            // destroy acts exactly like an explicit cancel() call.
            cancel();
        }
    }
}
