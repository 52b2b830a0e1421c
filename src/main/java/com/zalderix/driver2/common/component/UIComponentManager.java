package com.zalderix.driver2.common.component;

import androidx.fragment.app.FragmentActivity;

/**
 * the ui component manager.
 *
 */
public abstract class UIComponentManager{

    private final FragmentActivity mActivity;


    /**
     * UIComponentManagerImpl is the only concrete manager here.
     */
    public static UIComponentManager create(FragmentActivity activity){
        return new UIComponentManagerImpl(activity);
    }

    public UIComponentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public FragmentActivity getActivity(){
        return mActivity;
    }

    /**
     * Returns the first held component, in add order, whose real class is clazz or a subclass of
     * it. Returns null if there is none.
     */
    public abstract <T extends UIComponent> T getUIComponent(Class<T> clazz);

    public abstract void addComponent(UIComponent uc);

    public abstract void addComponentWeakly(UIComponent uc);

    /**
     * add a companion component and listener.
     * see {@link CompanionUIComponent}
     * @param c the ui component.
     * @param l the ui component Listener
     */
    public abstract void addCompanionComponent(UIComponent c, UIComponentListener l);

    /**
     * Like addCompanionComponent, but c is held weakly and stops matching once it is collected.
     */
    public abstract void addCompanionComponentWeakly(UIComponent c, UIComponentListener l);
    /**
     * remove a ui component
     *
     * @param uc the ui component
     */
    public abstract UIComponent removeComponent(UIComponent uc);

    /**
     * Fires the manager's listeners before and after hiding, even for a component this manager
     * does not hold.
     */
    public abstract void hideComponent(UIComponent c);

    public abstract void showComponent(UIComponent c);

    /**
     * Removes first, then hides the removed entry. If nothing matched, nothing is hidden.
     */
    public abstract void hideAndRemoveComponent(UIComponent c);

    /**
     * judge if has the target ui component.
     *
     * @param pc the ui component
     * @return true if has the ui component.
     */
    public abstract boolean hasComponent(UIComponent pc);

    /**
     * add the ui component listener.
     *
     * @param l the UIComponentListener
     */
    public abstract void addUIComponentListener(UIComponentListener l);

    /**
     * remove the ui component listener.
     *
     * @param l the UIComponentListener added by {@link #addUIComponentListener(UIComponentListener)}
     */
    public abstract void removeUIComponentListener(UIComponentListener l);

    /**
     * hide all ui component.
     */
    public abstract void hideAll();

    /**
     * show all ui component.
     */
    public abstract void showAll();

    /**
     * remove all ui components, but not hide.
     *
     * @see #hideAndRemoveAll()
     */
    public abstract void removeAll();

    /**
     * hide all ui component and then remove it from this manager.
     */
    public abstract void hideAndRemoveAll();

    /**
     * hide and remove the last added ui component from this manager.
     */
    public abstract void hideAndRemoveFILO();

    /**
     * judge if the target ui component is shown
     *
     * @param c the ui component you wan to judge.
     * @return true if shown ,otherwise return false.
     */
    public abstract boolean isShown(UIComponent c);

    /**
     * judge if a ui component of the target class is in this manager.
     *
     * @param clazz the ui component class you wan to judge.
     * @return true if one is found ,otherwise return false.
     */
    public abstract boolean isShown(Class<? extends UIComponent> clazz);

    /**
     * judge if has any one shown.
     *
     * @return true if has any shown.
     */
    public abstract boolean hasShown();
}
