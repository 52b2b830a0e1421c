// Stand-in for the heaven7 android-component library, which no registry serves: written from the app's calls.
package com.heaven7.android.component.lifecycle;

import androidx.lifecycle.LifecycleOwner;

/**
 * A component told about a fragment's lifecycle by an AppComponentOwner2. The states are the
 * ON_* values of {@link LifeCycleComponent}.
 */
public interface LifeCycleComponent2 {

    void onLifeCycle(LifecycleOwner owner, int lifeCycle);
}
