// Stand-in for the heaven7 android-component library, which no registry serves: written from the app's calls.
package com.heaven7.android.component.lifecycle;

import android.content.Context;

/**
 * A component told about its activity's lifecycle by an AppComponentOwner.
 */
public interface LifeCycleComponent {

    int ON_CREATE = 1;
    int ON_START = 2;
    int ON_RESUME = 4;
    int ON_PAUSE = 8;
    int ON_STOP = 16;
    int ON_DESTROY = 32;

    /**
     * @param context the activity
     * @param lifeCycle one of the ON_* values
     */
    void onLifeCycle(Context context, int lifeCycle);
}
