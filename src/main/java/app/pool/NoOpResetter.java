/*
 * Fills the Resetter slot for pooled objects of any type with a reset that does nothing.
 */
package app.pool;

/**
 * Leaves a released item as it is.
 */
public class NoOpResetter implements FactoryPools.Resetter<Object> {

    @Override
    public void reset(Object instance) {
    }
}
