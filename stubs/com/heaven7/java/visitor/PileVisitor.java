// Stand-in for the heaven7 java-visitor library, which no registry serves: written from the app's calls.
package com.heaven7.java.visitor;

/**
 * Combines two values into one (a fold step).
 */
public interface PileVisitor<T> {

    T visit(Object param, T t1, T t2);
}
