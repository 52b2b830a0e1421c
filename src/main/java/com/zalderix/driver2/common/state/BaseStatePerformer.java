/*
 * Shows an inflated content view inside a state context's dynamic container, and reports show and
 * dismiss to its own hooks and then to the registered callbacks. attach gets the context from the
 * factory, and when the activity is an AppContext it registers this performer weakly as a
 * life-cycle component. show requires attach; it inflates, binds, displays and then dispatches.
 * dismiss hands the view to the context, whose end action dispatches, detaches and drops the view.
 * The factory must be set before attach.
 */
package com.zalderix.driver2.common.state;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import butterknife.ButterKnife;

import com.zalderix.driver2.AppContext;
import com.heaven7.android.component.AppComponentOwner;
import com.heaven7.android.component.lifecycle.LifeCycleComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * the base state performer. shows a dynamic content view in the state context
 * and dispatches show/dismiss to the callbacks.
 */
public abstract class BaseStatePerformer<T extends FragmentViewStateContext>
        implements StatePerformer,LifeCycleComponent {

    /**
     * True from the start of dismiss until the context runs the end action, so isDismissing covers
     * a removal that the context may finish later.
     */
    private final AtomicBoolean mDismissProcessing = new AtomicBoolean(false);

    /**
     * Non-null only between attach and detach; isAttached and getActivity depend on this field
     * alone.
     */
    private T mStateContext;
    private StateContextFactory<T> mFactory;
    private View mContentView;
    /**
     * Created by the first addCallback; while it is null, dispatching skips the callbacks.
     */
    private List<Callback> mCallbacks;
    /**
     * Set by show and cleared when dismiss begins, so show can be called again once dismiss has
     * started.
     */
    private boolean mIsShowing;

    public BaseStatePerformer(){
    }
    public BaseStatePerformer(StateContextFactory<T> factory){
        setStateContextFactory(factory);
    }

    /**
     * set the state context factory.this will call on activity attach.
     * @param factory the factory
     */
    public void setStateContextFactory(StateContextFactory<? extends FragmentViewStateContext> factory){
        // Unchecked cast: the wildcard factory is stored as a factory of T without any check.
        mFactory = (StateContextFactory<T>) factory;
    }

    @Override
    public void attach(Activity activity) {
        // One context per attach: attaching again before detach throws.
        if(isAttached()){
            throw new IllegalStateException("you must call detach first.");
        }
        try {
            mStateContext = mFactory.create(activity);
        }catch (ClassCastException e){
            throw new IllegalArgumentException(" create StateContextFailed. ", e);
        }
        // Only AppContext activities get life-cycle registration, and the has-check avoids
        // registering this twice.
        if(activity instanceof AppContext){
            final AppComponentOwner ownner = ((AppContext)activity).getAppComponentOwner();
            if(!ownner.hasLifeCycleComponent(this)){
                ownner.registerLifeCycleComponentWeakly(this);
            }
        }
    }
    @Override
    public void detach() {
        // Unregistering reads the activity from the context, so it must run before the field is
        // cleared.
        if(mStateContext != null){
            Activity activity = mStateContext.getActivity();
            if(activity instanceof AppContext){
                ((AppContext)activity).getAppComponentOwner().unregisterLifeCycleComponent(this);
            }
            mStateContext = null;
        }
    }
    @Override
    public boolean isAttached() {
        return mStateContext != null;
    }

    public Activity getActivity() {
        return mStateContext != null ? mStateContext.getActivity() : null;
    }

    /**
     * Calls getActivity without a null check, so use it only while attached.
     */
    public Resources getResources(){
        return getActivity().getResources();
    }

    @Override
    public void show() {
        if(!isAttached()){
            throw new IllegalStateException("you must call 'StatePerformer.attach(Activity);' first!");
        }
        if(mIsShowing){
            throw new IllegalStateException("already showing.");
        }
        // The view is stored before onViewCreated so getView works there, and callbacks are
        // dispatched only after the context shows it.
        mIsShowing = true;
        View view = onCreateView(getActivity(), mStateContext.getDynamicContainer());
        mContentView = view;
        onViewCreated(view);

        mStateContext.showDynamicContent(view);

        dispatchShow();
    }

    @Override
    public void addCallback(Callback cb) {
        if(mCallbacks == null){
            mCallbacks = new ArrayList<>();
        }
        mCallbacks.add(cb);
    }

    @Override
    public void removeCallback(Callback cb) {
        if(mCallbacks != null){
            mCallbacks.remove(cb);
        }
    }

    @Override
    public void clearCallbacks() {
        if(mCallbacks != null){
            mCallbacks.clear();
        }
    }

    public T getStateContext() {
        return mStateContext;
    }

    public View getView() {
        return mContentView;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public boolean isDismissing() {
        return mDismissProcessing.get();
    }

    /**
     * Does nothing when not showing, so repeated calls are ignored. With SimpleStateContext the
     * end action runs inside this call.
     */
    public void dismiss(){
        if(mIsShowing){
            mIsShowing = false;
            mDismissProcessing.compareAndSet(false, true);
            mStateContext.dismissDynamicContent(mContentView, new Runnable() {
                @Override
                public void run() {
                    // Hooks and callbacks run while still attached, so getActivity still works in
                    // them; detach and dropping the view come last.
                    mDismissProcessing.compareAndSet(true, false);
                    dispatchDismiss();
                    detach();
                    mContentView = null;
                }
            });
        }
    }

    protected abstract int getLayoutId();

    /**
     * The container only supplies layout params (attachToRoot is false); showDynamicContent adds
     * the view.
     */
    protected View onCreateView(Activity activity, ViewGroup container) {
        return LayoutInflater.from(activity).inflate(getLayoutId(), container,false);
    }

    /**
     * Binds the subclass's ButterKnife fields to the new view; an override that skips super leaves
     * them unbound.
     */
    protected void onViewCreated(View view){
        ButterKnife.bind(this, view);
    }

    @CallSuper
    protected void onDismiss(){
    }

    @CallSuper
    protected void onShow(){
    }

    /**
     * Own hook first, then callbacks in add order; the list is iterated directly, so changing it
     * inside a callback throws ConcurrentModificationException.
     */
    private void dispatchShow(){
        onShow();
        if(mCallbacks != null){
            for(Callback cb : mCallbacks){
                cb.onShow(this);
            }
        }
    }
    private void dispatchDismiss(){
        onDismiss();
        if(mCallbacks != null){
            for(Callback cb : mCallbacks){
                cb.onDismiss(this);
            }
        }
    }

    /**
     * Returns false by default, so the back press is not consumed.
     */
    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onLifeCycle(Context context, int lifeCycle) {
    }
}
