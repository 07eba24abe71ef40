package com.seldezo.platform.pools;

/**
 * An object pool.
 */
public interface Pool<T extends Poolable<T>> {
    /**
     * Gets the next available object. The pool may allocate more objects
     * if it doesn't have any available ones. The caller must invoke the
     * {@link #release} method when it's done working with the object.
     * @return The object to acquire.
     */
    T acquire();

    /**
     * Releases an object, which should not be used after this call.
     * @param object The object to release.
     */
    void release(T object);
}
