// Stand-in for the heaven7 java-visitor library, which no registry serves: written from the app's calls.
package com.heaven7.java.visitor.collection;

import java.util.Arrays;
import java.util.Collection;

public final class VisitServices {

    private VisitServices() {
    }

    /**
     * Wraps a snapshot of the collection in iteration order.
     */
    public static <T> CollectionVisitService<T> from(Collection<T> collection) {
        return new CollectionVisitService<T>(collection);
    }

    public static <T> CollectionVisitService<T> from(T[] array) {
        return new CollectionVisitService<T>(Arrays.asList(array));
    }
}
