package com.zalderix.driver2.common.state;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Host of a state performer: it supplies the activity and the container, and adds or removes the
 * content view.
 */
public interface FragmentViewStateContext {

    Activity getActivity();

    /**
     * get dynamic container view.
     * @return the container view.
     */
    ViewGroup getDynamicContainer();

    /**
     * show the content view.
     * @param contentView the view that to show
     */
    void showDynamicContent(View contentView);

    /**
     * dismiss the content view.
     * @param contentView the view that to dismiss
     * @param endAction callback when dismiss finished
     */
    void dismissDynamicContent(View contentView, Runnable endAction);
}
