package com.seldezo.platform.pools;

/**
 * A synchronized object pool.
 */
class SynchronizedPool<T extends Poolable<T>> implements Pool<T> {
    private final Pool<T> pool;
    private final Object lock;

    /**
     * Creates a synchronized object pool that locks on itself.
     * @param pool The pool to wrap.
     */
    public SynchronizedPool(Pool<T> pool) {
        this.pool = pool;
        // Because the lock is this wrapper, outside code that synchronizes on the wrapper also
        // blocks acquire and release.
        lock = this;
    }

    /**
     * Creates a synchronized object pool.
     */
    public SynchronizedPool(Pool<T> pool, Object sync) {
        this.pool = pool;
        lock = sync;
    }

    @Override
    public T acquire() {
        // Only calls made through this wrapper are guarded. Direct calls on the wrapped pool are
        // not.
        synchronized (lock) {
            return pool.acquire();
        }
    }

    @Override
    public void release(T object) {
        synchronized (lock) {
            pool.release(object);
        }
    }
}
