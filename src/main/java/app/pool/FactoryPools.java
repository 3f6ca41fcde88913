package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.List;

/**
 * Static helpers that wrap a pool so that acquiring never depends on the pool already holding
 * items.
 */
public final class FactoryPools
{
    /**
     * maxPoolSize is passed to the underlying pool. Instances get no reset on release, so a reused
     * one keeps whatever state it had.
     */
    public static <T extends Poolable> Pools.Pool<T> createPool(final int maxPoolSize, final Creator<T> creator)
    {
        final Pools.Pool<T> pool = new Pools.SynchronizedPool<T>(maxPoolSize);
        return wrapPool(pool, creator, FactoryPools.<T>getNoOpResetter());
    }

    /**
     * The underlying pool is built with 20 as its size. Lists are cleared before they go back, so
     * a reused list starts empty.
     */
    public static <T> Pools.Pool<List<T>> createListPool()
    {
        final Pools.Pool<List<T>> pool = new Pools.SynchronizedPool<List<T>>(20);
        return wrapPool(pool, new ArrayListCreator<T>(), new ListClearer<T>());
    }

    public static <T> Pools.Pool<T> wrapPool(final Pools.Pool<T> pool,
                                      final Creator<T> creator,
                                      final Resetter<T> resetter)
    {
        return new CreatingPool<>(pool, creator, resetter);
    }

    /**
     * One shared resetter serves every element type; the unchecked cast only changes the static
     * type.
     */
    @SuppressWarnings("unchecked")
    private static <T> Resetter<T> getNoOpResetter()
    {
        return (Resetter<T>)NO_OP_RESETTER;
    }

    public static final Resetter<Object> NO_OP_RESETTER =
            new NoOpResetter();

    /**
     * Wraps a pool: creates a new instance when the pool is empty, marks the pool state of
     * poolable instances on acquire and release, and resets instances before they go back.
     * @param <T> The type of object managed by the pool.
     */
    private static final class CreatingPool<T> implements Pools.Pool<T>
    {
        public final Pools.Pool<T> delegate;
        public final Creator<T> creator;
        public final Resetter<T> resetter;

        public CreatingPool(final Pools.Pool<T> pool,
                            final Creator<T> creator,
                            final Resetter<T> resetter)
        {
            this.delegate = pool;
            this.creator = creator;
            this.resetter = resetter;
        }

        @Override
        public T acquire()
        {
            T result = delegate.acquire();
            // A null from the delegate means it has nothing stored, so a new instance is made.
            // Stored instances are always handed out first.
            if (null == result)
            {
                result = creator.create();
                if (Log.isLoggable(TAG, Log.VERBOSE))
                {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // The cast assumes getPoolState returns a DefaultState; any other PoolState type
            // throws ClassCastException here and on release.
            if (result instanceof Poolable)
            {
                PoolState poolState =
                        ((Poolable) result).getPoolState();
                ((PoolState.DefaultState) poolState).released = false;
            }
            return result;
        }

        @Override
        public boolean release(final T instance)
        {
            if (instance instanceof Poolable)
            {
                PoolState poolState =
                        ((Poolable) instance).getPoolState();
                ((PoolState.DefaultState) poolState).released = true;
            }
            // The instance is marked released and reset before the delegate sees it. The
            // delegate's result is returned unchanged.
            resetter.reset(instance);
            return delegate.release(instance);
        }
    }

    /**
     * Implemented by pooled objects whose pool state is marked when they are acquired
     * from or released to the pool.
     */
    public interface Poolable
    {
        PoolState getPoolState();
    }

    /**
     * Creates a new item when the pool has none to hand out.
     * @param <T> The type of object created.
     */
    public interface Creator<T>
    {
        T create();
    }

    /**
     * Resets an item before it is stored in the pool again.
     * @param <T> The type of object reset.
     */
    public interface Resetter<T>
    {
        void reset(T instance);
    }

    private static final String TAG = "FactoryPools";
}
