package com.zalderix.driver2.common.component;

/**
 * the component listener
 */
public interface UIComponentListener {

    /**
     * called on before hide the ui component
     * @param uim the ui component manager
     * @param uc the ui component.
     */
    default void onPreHide(UIComponentManager uim, UIComponent uc){}

    /**
     * called on post hide the ui component.
     * @param uim the ui component manager
     * @param uc the ui component.
     */
    default void onPostHide(UIComponentManager uim, UIComponent uc){}

    /**
     * called on before show the ui component
     * @param uim the ui component manager
     * @param uc the ui component.
     */
    default void onPreShow(UIComponentManager uim, UIComponent uc){}

    /**
     * called on post show the ui component
     * @param uim the ui component manager
     * @param uc the ui component.
     */
    default void onPostShow(UIComponentManager uim, UIComponent uc){}
}
