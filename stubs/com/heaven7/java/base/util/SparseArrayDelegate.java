// Stand-in for the heaven7 java-base library, which no registry serves: written from the app's calls.
package com.heaven7.java.base.util;

/**
 * A map from int keys to values.
 */
public interface SparseArrayDelegate<E> {

    /**
     * @return the value stored for the key, or null.
     */
    E get(int key);
}
