package com.zalderix.driver2.common.state;

import android.app.Activity;
import android.view.View;

/**
 * the state performer.
 */
public interface StatePerformer {

    /**
     * the call back of the state performer
     */
    interface Callback {

        /**
         * called on show
         *
         * @param sp the state performer.
         */
        void onShow(StatePerformer sp);

        /**
         * called on dismiss
         *
         * @param sp the state performer.
         */
        void onDismiss(StatePerformer sp);
    }

    /**
     * set the state context factory.this will call on activity attach.
     * @param factory the factory
     */
    void setStateContextFactory(StateContextFactory<? extends FragmentViewStateContext> factory);

    /**
     * Binds to the activity's state context. It must precede show.
     */
    void attach(Activity activity);

    void detach();

    boolean isAttached();

    Activity getActivity();

    /**
     * Shows the content view and notifies callbacks.
     */
    void show();

    void addCallback(Callback cb);

    void removeCallback(Callback cb);

    void clearCallbacks();

    FragmentViewStateContext getStateContext();

    View getView();

    boolean isShowing();

    /**
     * True while a dismiss has started but not yet finished.
     */
    boolean isDismissing();

    /**
     * Dismissing also detaches, so show needs a new attach.
     */
    void dismiss();

    boolean handleBackPressed();
}
