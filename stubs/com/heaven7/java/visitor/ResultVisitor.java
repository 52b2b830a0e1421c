// Stand-in for the heaven7 java-visitor library, which no registry serves: written from the app's calls.
package com.heaven7.java.visitor;

/**
 * Maps one element to a result.
 */
public interface ResultVisitor<T, R> {

    R visit(T t, Object param);
}
