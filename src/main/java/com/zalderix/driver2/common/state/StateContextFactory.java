package com.zalderix.driver2.common.state;

import android.app.Activity;

/**
 * the state context factory to create the state .
 * @see FragmentViewStateContext
 * @see StatePerformer
 */
public interface StateContextFactory<T extends FragmentViewStateContext> {

    /**
     * create the state context from the spec activity.
     * @param activity the activity
     * @return the state context.
     */
    T create(Activity activity);
}
