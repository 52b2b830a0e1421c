/*
 * Wraps a UI component with its own listener, which is called around that component's show and
 * hide in addition to any manager-wide listeners. Extra data, isShown and hashCode go straight to
 * the wrapped component. Show and hide first unwrap to the real component, and equality compares
 * real components through equalsReally.
 */
package com.zalderix.driver2.common.component;

import androidx.fragment.app.FragmentActivity;

/**
 * called from {@link UIComponentManager#addCompanionComponent(UIComponent, UIComponentListener)}
 *
 */
class CompanionUIComponent implements UIComponent, UIComponentWrapper {

    private final UIComponent mBase;
    private final UIComponentListener l;
    private final UIComponentManager uim;

    CompanionUIComponent(final UIComponentManager uim,
                         final UIComponent c,
                         UIComponentListener l) {
        this.uim = uim;
        this.mBase = c;
        this.l = l;
    }

    @Override
    public void setExtra(Object data) {
        mBase.setExtra(data);
    }

    @Override
    public Object getExtra() {
        return mBase.getExtra();
    }

    @Override
    public void hide(FragmentActivity activity) {
        // Unwraps nested wrappers so the listener and the hide call see the real component. If a
        // weak referent was collected, the result is null and neither the listener nor hide runs.
        UIComponent base = mBase;
        if (base instanceof UIComponentWrapper) {
            base = ((UIComponentWrapper) base).getRealUIComponent();
        }
        if (base != null) {
            l.onPreHide(uim, base);
            base.hide(activity);
            l.onPostHide(uim, base);
        }
    }

    @Override
    public void show(FragmentActivity activity) {
        UIComponent base = mBase;
        if (base instanceof UIComponentWrapper) {
            base = ((UIComponentWrapper) base).getRealUIComponent();
        }
        if (base != null) {
            l.onPreShow(uim, base);
            base.show(activity);
            l.onPostShow(uim, base);
        }
    }

    @Override
    public boolean isShown() {
        return mBase.isShown();
    }

    @Override
    public int hashCode() {
        return mBase.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return equalsReally(obj);
    }

    @Override
    public UIComponent getBaseUIComponent() {
        return mBase;
    }
}
