package com.seldezo.platform.pools;

/**
 * Object pool factory.
 */
public class Pools {
    /**
     * Only static factory methods; never instantiated.
     */
    private Pools() {
    }

    /**
     * Creates a new unsynchronized object pool.
     * @param manager The pool manager.
     * @param <T> The type of object managed by the pool.
     * @return The new object pool.
     */
    public static <T extends Poolable<T>> Pool<T> create(PoolableManager<T> manager) {
        // The returned pool is not thread-safe. Wrap it with synchronize before sharing it between
        // threads.
        return new RecyclingPool<T>(manager);
    }

    /**
     * Creates an unsynchronized object pool with a limit.
     * @param manager The pool manager.
     * @param limit The pool limit.
     * @param <T> The type of object managed by the pool.
     * @return The new object pool.
     */
    public static <T extends Poolable<T>> Pool<T> create(PoolableManager<T> manager, int limit) {
        // Throws IllegalArgumentException when limit is zero or negative.
        return new RecyclingPool<T>(manager, limit);
    }

    /**
     * Creates a synchronized object pool by wrapping the specified
     * pool.
     * @param pool The pool to wrap.
     * @param <T> The type of object managed by the pool.
     * @return The new object pool.
     */
    public static <T extends Poolable<T>> Pool<T> synchronize(Pool<T> pool) {
        return new SynchronizedPool<T>(pool);
    }

    /**
     * Creates a synchronized object pool by wrapping the specified
     * pool.
     * @param pool The pool to wrap.
     * @param sync The object used for synchronization. Use this
     *             parameter to synchronize multiple objects.
     * @param <T> The type of object managed by the pool.
     * @return The new object pool.
     */
    public static <T extends Poolable<T>> Pool<T> synchronize(Pool<T> pool, Object sync) {
        // Pools that share one sync object serialize against each other and against any other code
        // that locks that object.
        return new SynchronizedPool<T>(pool, sync);
    }
}
