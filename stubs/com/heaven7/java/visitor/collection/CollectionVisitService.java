// Stand-in for the heaven7 java-visitor library, which no registry serves: written from the app's calls.
package com.heaven7.java.visitor.collection;

import com.heaven7.java.visitor.FireIndexedVisitor;
import com.heaven7.java.visitor.FireVisitor;
import com.heaven7.java.visitor.PileVisitor;
import com.heaven7.java.visitor.PredicateVisitor;
import com.heaven7.java.visitor.ResultVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The elements handed to {@link VisitServices#from}, with operations over them. The elements are
 * copied, so the source collection may change while a visitor runs.
 */
public final class CollectionVisitService<T> {

    private final List<T> list;

    CollectionVisitService(Collection<T> collection) {
        this.list = new ArrayList<T>(collection);
    }

    /**
     * A service over the same elements as a list.
     */
    public CollectionVisitService<T> asListService() {
        return this;
    }

    /**
     * Maps every element, null results included.
     */
    public <R> CollectionVisitService<R> map(ResultVisitor<? super T, R> visitor) {
        List<R> out = new ArrayList<R>(list.size());
        for (T t : list) {
            out.add(visitor.visit(t, null));
        }
        return new CollectionVisitService<R>(out);
    }

    /**
     * Keeps the elements the visitor accepts.
     */
    public CollectionVisitService<T> filter(PredicateVisitor<? super T> visitor) {
        List<T> out = new ArrayList<T>();
        for (T t : list) {
            if (Boolean.TRUE.equals(visitor.visit(t, null))) {
                out.add(t);
            }
        }
        return new CollectionVisitService<T>(out);
    }

    /**
     * @return the first element the visitor accepts, or null.
     */
    public T query(PredicateVisitor<? super T> visitor) {
        for (T t : list) {
            if (Boolean.TRUE.equals(visitor.visit(t, null))) {
                return t;
            }
        }
        return null;
    }

    /**
     * @return the index and the first element the visitor accepts, or null.
     */
    public KeyValuePair<Integer, T> queryIndex(Object param, PredicateVisitor<? super T> visitor) {
        for (int i = 0, size = list.size(); i < size; i++) {
            T t = list.get(i);
            if (Boolean.TRUE.equals(visitor.visit(t, param))) {
                return new KeyValuePair<Integer, T>(i, t);
            }
        }
        return null;
    }

    /**
     * Folds the elements from the first to the last: ((e0 + e1) + e2)...
     *
     * @return the result, the only element, or null when empty.
     */
    public T pile(PileVisitor<T> visitor) {
        T result = null;
        for (int i = 0, size = list.size(); i < size; i++) {
            result = i == 0 ? list.get(0) : visitor.visit(null, result, list.get(i));
        }
        return result;
    }

    public CollectionVisitService<T> fire(FireVisitor<? super T> visitor) {
        for (T t : list) {
            visitor.visit(t, null);
        }
        return this;
    }

    public CollectionVisitService<T> fireWithIndex(FireIndexedVisitor<? super T> visitor) {
        for (int i = 0, size = list.size(); i < size; i++) {
            visitor.visit(null, list.get(i), i, size);
        }
        return this;
    }

    /**
     * Joins the elements' {@code String.valueOf} with the separator.
     */
    public String joinToString(String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = list.size(); i < size; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * @return a new mutable list of the elements.
     */
    public List<T> getAsList() {
        return new ArrayList<T>(list);
    }
}
