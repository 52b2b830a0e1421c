// Stand-in for the heaven7 android-component library, which no registry serves: written from the app's calls.
package com.heaven7.android.component;

import androidx.lifecycle.Lifecycle;

import com.heaven7.android.component.lifecycle.LifeCycleComponent;

/**
 * Maps androidx lifecycle events to the ON_* values of {@link LifeCycleComponent}.
 */
final class LifecycleStates {

    private LifecycleStates() {
    }

    /**
     * @return the state value, or 0 for ON_ANY.
     */
    static int of(Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                return LifeCycleComponent.ON_CREATE;
            case ON_START:
                return LifeCycleComponent.ON_START;
            case ON_RESUME:
                return LifeCycleComponent.ON_RESUME;
            case ON_PAUSE:
                return LifeCycleComponent.ON_PAUSE;
            case ON_STOP:
                return LifeCycleComponent.ON_STOP;
            case ON_DESTROY:
                return LifeCycleComponent.ON_DESTROY;
            default:
                return 0;
        }
    }
}
