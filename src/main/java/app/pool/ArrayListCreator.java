/*
 * Hands the pool's Creator a new, empty ArrayList on every call, typed to the pooled list's
 * element type.
 */
package app.pool;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates an empty ArrayList when the list pool has none to hand out.
 */
public class ArrayListCreator<T> implements FactoryPools.Creator<List<T>> {

    @Override
    public List<T> create() {
        return new ArrayList<>();
    }
}
