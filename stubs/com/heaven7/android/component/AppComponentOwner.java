// Stand-in for the heaven7 android-component library, which no registry serves: written from the app's calls.
package com.heaven7.android.component;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heaven7.android.component.guide.AppGuideComponent;
import com.heaven7.android.component.image.AppImageComponent;
import com.heaven7.android.component.lifecycle.LifeCycleComponent;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.component.toast.AppToastComponent;

/**
 * Owns the components of one activity. It watches the activity's androidx lifecycle itself and
 * tells every registered {@link LifeCycleComponent} each state (ON_CREATE .. ON_DESTROY); after
 * ON_DESTROY it lets them go. The image, guide, toast and loading components come from the
 * factory on first use and are kept; one that is itself a LifeCycleComponent is registered.
 */
public class AppComponentOwner implements LifecycleEventObserver {

    private final FragmentActivity mActivity;
    private final AppComponentFactory mFactory;
    private final ComponentList<LifeCycleComponent> mComponents = new ComponentList<>();

    private AppImageComponent mImageComponent;
    private AppGuideComponent mGuideComponent;
    private AppToastComponent mToastComponent;
    private AppLoadingComponent mLoadingComponent;

    public AppComponentOwner(FragmentActivity activity, AppComponentFactory factory) {
        this.mActivity = activity;
        this.mFactory = factory;
        activity.getLifecycle().addObserver(this);
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public void registerLifeCycleComponent(LifeCycleComponent component) {
        mComponents.add(component);
    }

    /**
     * The owner keeps no strong reference: the caller must keep the component alive.
     */
    public void registerLifeCycleComponentWeakly(LifeCycleComponent component) {
        mComponents.addWeakly(component);
    }

    public void unregisterLifeCycleComponent(LifeCycleComponent component) {
        mComponents.remove(component);
    }

    public boolean hasLifeCycleComponent(LifeCycleComponent component) {
        return mComponents.contains(component);
    }

    public AppImageComponent getAppImageComponent() {
        if (mImageComponent == null) {
            mImageComponent = mFactory.onCreateAppImageComponent(mActivity);
            registerIfLifeCycle(mImageComponent);
        }
        return mImageComponent;
    }

    public AppGuideComponent getAppGuideComponent() {
        if (mGuideComponent == null) {
            mGuideComponent = mFactory.onCreateAppGuideComponent(mActivity);
            registerIfLifeCycle(mGuideComponent);
        }
        return mGuideComponent;
    }

    public AppToastComponent getAppToastComponent() {
        if (mToastComponent == null) {
            mToastComponent = mFactory.onCreateAppToastComponent(mActivity);
            registerIfLifeCycle(mToastComponent);
        }
        return mToastComponent;
    }

    /**
     * @return the loading component, or null when the factory makes none.
     */
    public AppLoadingComponent getAppLoadingComponent() {
        if (mLoadingComponent == null) {
            mLoadingComponent = mFactory.onCreateAppLoadingComponent(mActivity);
            registerIfLifeCycle(mLoadingComponent);
        }
        return mLoadingComponent;
    }

    private void registerIfLifeCycle(Object component) {
        if (component instanceof LifeCycleComponent) {
            mComponents.add((LifeCycleComponent) component);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        int state = LifecycleStates.of(event);
        if (state == 0) {
            return;
        }
        // a component may unregister itself while being told
        for (LifeCycleComponent c : mComponents.snapshot()) {
            c.onLifeCycle(mActivity, state);
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            mComponents.clear();
        }
    }
}
