// Stand-in for the heaven7 android-component library, which no registry serves: written from the app's calls.
package com.heaven7.android.component;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Components held strongly or weakly, in registration order; a component is held once.
 */
final class ComponentList<C> {

    private final List<Object> mEntries = new ArrayList<>();

    void add(C component) {
        if (!contains(component)) {
            mEntries.add(component);
        }
    }

    void addWeakly(C component) {
        if (!contains(component)) {
            mEntries.add(new WeakReference<>(component));
        }
    }

    void remove(C component) {
        Iterator<Object> it = mEntries.iterator();
        while (it.hasNext()) {
            if (get(it.next()) == component) {
                it.remove();
            }
        }
    }

    boolean contains(C component) {
        for (Object entry : mEntries) {
            if (get(entry) == component) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the live components now held; entries whose component was collected are dropped.
     */
    List<C> snapshot() {
        List<C> out = new ArrayList<>(mEntries.size());
        Iterator<Object> it = mEntries.iterator();
        while (it.hasNext()) {
            C c = get(it.next());
            if (c == null) {
                it.remove();
            } else {
                out.add(c);
            }
        }
        return out;
    }

    void clear() {
        mEntries.clear();
    }

    @SuppressWarnings("unchecked")
    private C get(Object entry) {
        if (entry instanceof WeakReference) {
            return ((WeakReference<C>) entry).get();
        }
        return (C) entry;
    }
}
