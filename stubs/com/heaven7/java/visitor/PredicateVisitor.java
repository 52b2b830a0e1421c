// Stand-in for the heaven7 java-visitor library, which no registry serves: written from the app's calls.
package com.heaven7.java.visitor;

/**
 * Tests one element; only Boolean.TRUE counts as a match.
 */
public interface PredicateVisitor<T> {

    Boolean visit(T t, Object param);
}
