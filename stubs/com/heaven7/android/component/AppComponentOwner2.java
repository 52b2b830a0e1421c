// Stand-in for the heaven7 android-component library, which no registry serves: written from the app's calls.
package com.heaven7.android.component;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heaven7.android.component.lifecycle.LifeCycleComponent2;

/**
 * Tells the registered {@link LifeCycleComponent2}s each lifecycle state of one fragment (the
 * ON_* values of LifeCycleComponent); after ON_DESTROY it lets them go.
 */
public class AppComponentOwner2 implements LifecycleEventObserver {

    private final Fragment mFragment;
    private final ComponentList<LifeCycleComponent2> mComponents = new ComponentList<>();

    public AppComponentOwner2(Fragment fragment) {
        this.mFragment = fragment;
        fragment.getLifecycle().addObserver(this);
    }

    /**
     * The owner keeps no strong reference: the caller must keep the component alive.
     */
    public void registerLifeCycleComponentWeakly(LifeCycleComponent2 component) {
        mComponents.addWeakly(component);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        int state = LifecycleStates.of(event);
        if (state == 0) {
            return;
        }
        for (LifeCycleComponent2 c : mComponents.snapshot()) {
            c.onLifeCycle(mFragment, state);
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            mComponents.clear();
        }
    }
}
