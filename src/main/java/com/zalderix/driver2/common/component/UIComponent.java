package com.zalderix.driver2.common.component;

import androidx.fragment.app.FragmentActivity;

/**
 * the ui component. you can create a view or view tree and show . then
 * add to activity.
 *
 */
public interface UIComponent {
    /***
     * set the extra if need  used for like analytic and so on.
     * @param data the data
     */
    default void setExtra(Object data){}

    /**
     * get the extra data if exist.
     * @return the extra data. default is null.
     */
    default Object getExtra(){
        return null;
    }

    /**
     * The manager calls this between its pre and post listener callbacks, passing its own
     * activity.
     */
    void hide(FragmentActivity activity);

    void show(FragmentActivity activity);


    /**
     * judge if this ui component is shown.
     *
     * @return true if shown.
     */
    boolean isShown();

    /**
     * update this ui component on a certain msg.
     * @param msg the message
     * @param param the param of this message
     * @return true if update.
     */
    default boolean update(int msg, Object param){
        // Components that handle no messages return false, and Performer.update passes that false
        // on.
        return false;
    }
}
