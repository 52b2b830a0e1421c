// Stand-in for the heaven7 java-visitor library, which no registry serves: written from the app's calls.
package com.heaven7.java.visitor.collection;

public final class KeyValuePair<K, V> {

    private final K key;
    private final V value;

    KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
