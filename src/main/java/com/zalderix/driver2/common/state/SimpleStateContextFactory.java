/*
 * Ignores the activity and returns the instance given to the constructor on every call, so each
 * attach reuses one context.
 */
package com.zalderix.driver2.common.state;

import android.app.Activity;

public class SimpleStateContextFactory<T extends FragmentViewStateContext> implements StateContextFactory<T> {

    private final T t;

    public SimpleStateContextFactory(T t) {
        this.t = t;
    }

    @Override
    public T create(Activity activity) {
        return t;
    }
}
