package com.seldezo.platform.pools;

/**
 * Interface for all pool managers.
 */
public interface PoolableManager<T extends Poolable<T>> {
    /**
     * Called by the pool when it needs to create a new object.
     * @return The new object.
     */
	T create();

    /**
     * Called by the pool when an object was acquired from it.
     * @param object The acquired object.
     */
	void onAcquire(T object);

    /**
     * Called by the pool when an object was released.
     * @param object The released object.
     */
	void onRelease(T object);
}
