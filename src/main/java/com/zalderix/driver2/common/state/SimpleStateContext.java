/*
 * Holds one activity and one container and shows one dynamic view at a time by clearing the
 * container before each add. Dismissal removes the view and runs the end action at once, inside
 * the same call.
 */
package com.zalderix.driver2.common.state;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class SimpleStateContext implements FragmentViewStateContext {
    private final ViewGroup container;
    private final Activity activity;

    public SimpleStateContext(Activity activity, ViewGroup container) {
        this.container = container;
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public ViewGroup getDynamicContainer() {
        return container;
    }

    @Override
    public void showDynamicContent(View contentView) {
       // Clearing first removes any earlier content, including views added by other code.
       resetDynamicContainer(container);
        container.addView(contentView);
    }

    @Override
    public void dismissDynamicContent(View contentView, Runnable endAction) {
        container.removeView(contentView);
        // Runs synchronously, so BaseStatePerformer's dispatch and detach finish before this
        // method returns.
        endAction.run();
    }

    /**
     * reset the dynamic content
     * @param container the container
     */
    public void resetDynamicContainer(ViewGroup container) {
        container.removeAllViews();
    }
}
