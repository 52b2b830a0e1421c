/*
 * Holds a UI component through a WeakReference, so a stored entry does not keep it alive. Once the
 * referent is collected, each method does nothing or returns null, false or 0. Equality then goes
 * through equalsReally, which matches only null.
 */
package com.zalderix.driver2.common.component;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

class WeakUIComponent implements UIComponent, UIComponentWrapper {

    private final WeakReference<UIComponent> mWeakCom;

    WeakUIComponent(UIComponent c) {
        mWeakCom = new WeakReference<>(c);
    }

    @Override
    public void setExtra(Object data) {
        UIComponent uc = mWeakCom.get();
        if (uc != null) {
            uc.setExtra(data);
        }
    }

    @Override
    public Object getExtra() {
        UIComponent uc = mWeakCom.get();
        return uc != null? uc.getExtra(): null;
    }

    @Override
    public void hide(FragmentActivity activity) {
        UIComponent uc = mWeakCom.get();
        if (uc != null) {
            uc.hide(activity);
        }
    }

    @Override
    public void show(FragmentActivity activity) {
        UIComponent uc = mWeakCom.get();
        if (uc != null) {
            uc.show(activity);
        }
    }

    @Override
    public boolean isShown() {
        UIComponent uc = mWeakCom.get();
        return uc != null && uc.isShown();
    }

    @Override
    public boolean equals(Object obj) {
        return equalsReally(obj);
    }

    @Override
    public int hashCode() {
        // The hash changes from the referent's hash to 0 after collection, so it is not stable
        // over the wrapper's lifetime.
        UIComponent uc = mWeakCom.get();
        return uc != null ? uc.hashCode() : 0;
    }

    @Override
    public UIComponent getBaseUIComponent() {
        return mWeakCom.get();
    }
}
