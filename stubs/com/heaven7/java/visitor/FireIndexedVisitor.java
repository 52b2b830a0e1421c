// Stand-in for the heaven7 java-visitor library, which no registry serves: written from the app's calls.
package com.heaven7.java.visitor;

/**
 * An action run for each element, with its index and the element count.
 */
public interface FireIndexedVisitor<T> {

    Void visit(Object param, T t, int index, int size);
}
