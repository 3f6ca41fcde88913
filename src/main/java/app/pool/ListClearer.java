/*
 * Resets a pooled list by removing all its elements, so the same list object can be handed out
 * again.
 */
package app.pool;

import java.util.List;

/**
 * Empties a list before it goes back to the pool.
 */
public class ListClearer<T> implements FactoryPools.Resetter<List<T>> {

    @Override
    public void reset(List<T> list) {
        list.clear();
    }
}
