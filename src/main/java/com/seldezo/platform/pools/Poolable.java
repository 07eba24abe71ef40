package com.seldezo.platform.pools;

/**
 * Interface for poolable objects. Pool objects must implement this
 * interface.
 */
public interface Poolable<T> {
    /**
     * Gets the next poolable object managed by the current pool.
     * @return The next poolable object, or {@code null}.
     */
    T getNextPoolable();

    /**
     * Sets the next poolable object that will be managed by the current pool.
     * @param nextPoolable The next poolable object, or {@code null}.
     */
    void setNextPoolable(T nextPoolable);
}
