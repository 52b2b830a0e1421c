/*
 * Lets a wrapper expose the component it wraps, and compares wrappers by their innermost real
 * component.
 */
package com.zalderix.driver2.common.component;

/**
 * the ui component wrapper.
 *
 */
public interface UIComponentWrapper {

    UIComponent getBaseUIComponent();

    default UIComponent getRealUIComponent() {
        UIComponent base = getBaseUIComponent();
        // Follows nested wrappers: a companion around a weak wrapper around X yields X. A
        // collected weak referent ends the loop with null.
        while (base instanceof UIComponentWrapper) {
            base = ((UIComponentWrapper) base).getBaseUIComponent();
        }
        return base;
    }

    default boolean equalsReally(Object obj) {
        UIComponent uc = getRealUIComponent();
        if (uc == null) {
            return obj == null;
        }
        // compare the real components of both wrappers
        if (obj instanceof UIComponentWrapper) {
            return uc.equals(((UIComponentWrapper) obj).getRealUIComponent());
        }
        if (obj instanceof UIComponent) {
            return uc.equals(obj);
        }
        return false;
    }
}
