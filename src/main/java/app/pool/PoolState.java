/*
 * A base type for an item's pool state, with DefaultState holding a single volatile released flag.
 */
package app.pool;

/**
 * State that a pool marks on its Poolable items: released while the item sits in the pool.
 */
public abstract class PoolState {

    public static class DefaultState extends PoolState {
        /**
         * Volatile, so a change made on the thread that releases or acquires the item is seen on
         * other threads.
         */
        public volatile boolean released;
    }
}
