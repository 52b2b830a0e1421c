package com.zalderix.driver2.common.component;

import android.app.Activity;

/**
 * the ui component delegate
 */
public interface UIComponentDelegate {

    Activity getActivity();

    /**
     * Throws IllegalStateException unless the activity implements UIComponentManageContext. Every
     * method below goes through this.
     */
    default UIComponentManageContext ofContext() {
        Activity a = getActivity();
        if(!(a instanceof UIComponentManageContext)){
            throw new IllegalStateException("activity must impl UIComponentManageContext");
        }
        return ((UIComponentManageContext) a);
    }

    /**
     * add the ui component and show it
     *
     * @param c the ui component
     */
    default void show(UIComponent c){
        // Each call adds another entry, so showing the same component twice leaves two entries in
        // the manager.
        ofContext().performUIComponent()
                .add(c)
                .show();
    }
    /**
     * add the ui component and show it
     *
     * @param c the ui component
     */
    default void showWeakly(UIComponent c){
        ofContext().performUIComponent()
                .addWeakly(c)
                .show();
    }

    /**
     * add the ui component as a companion and show it
     *
     * @param c              the ui component
     * @param componentListener the listener of component.
     */
    default void showCompanion(UIComponent c, UIComponentListener componentListener){
        ofContext().performUIComponent()
                .addCompanion(c,componentListener)
                .show();
    }

    /**
     * add the weakly held ui component as a companion and show it
     *
     * @param c              the ui component
     * @param componentListener the listener of component.
     */
    default void showCompanionWeakly(UIComponent c, UIComponentListener componentListener){
        ofContext().performUIComponent()
                .addCompanionWeakly(c,componentListener)
                .show();
    }


    /**
     * hide the ui component with remove.
     *
     * @param c the ui component
     */
    default void hideWithRemove(UIComponent c) {
        // add only sets the target. The manager removes its first matching entry and hides it, and
        // hides nothing if c was never added.
        ofContext().performUIComponent()
                .add(c)
                .hideAndRemove();
    }

    /**
     * hide the ui component
     *
     * @param c the ui component
     */
    default void hide(UIComponent c) {
        // Hides c even if it was never added, and still fires the manager's listeners.
        ofContext().performUIComponent()
                .add(c)
                .hide();
    }
}
