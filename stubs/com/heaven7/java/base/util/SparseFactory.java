// Stand-in for the heaven7 java-base library, which no registry serves: written from the app's calls.
package com.heaven7.java.base.util;

import java.util.HashMap;
import java.util.Map;

public final class SparseFactory {

    private SparseFactory() {
    }

    public static <E> SparseArrayDelegate<E> newSparseArray(int initialCapacity) {
        return new MapSparseArray<E>(initialCapacity);
    }

    private static class MapSparseArray<E> implements SparseArrayDelegate<E> {

        private final Map<Integer, E> map;

        MapSparseArray(int initialCapacity) {
            map = new HashMap<>(initialCapacity);
        }

        @Override
        public E get(int key) {
            return map.get(key);
        }
    }
}
