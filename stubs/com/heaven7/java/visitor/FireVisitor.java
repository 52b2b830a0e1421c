// Stand-in for the heaven7 java-visitor library, which no registry serves: written from the app's calls.
package com.heaven7.java.visitor;

/**
 * An action run for each element.
 */
public interface FireVisitor<T> {

    Boolean visit(T t, Object param);
}
