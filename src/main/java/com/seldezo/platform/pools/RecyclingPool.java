package com.seldezo.platform.pools;

/**
 * An efficient object pool that recycles the released objects in the same pool.
 */
class RecyclingPool<T extends Poolable<T>> implements Pool<T> {
    /**
     * Top of a singly linked stack threaded through each object's next-poolable link. It is null
     * when the pool holds no objects.
     */
    private T head;
    private int size;

    private final PoolableManager<T> manager;
    private final int limit;
    private final boolean unbounded;

    /**
     * Creates an object pool that recycles the objects in the same
     * pool. The pool has no upper limit.
     * @param manager The pool manager.
     */
    public RecyclingPool(PoolableManager<T> manager) {
        this.manager = manager;
        limit = 0;
        unbounded = true;
    }

    /**
     * Creates an object pool that recycles the objects in the same pool.
     * @param manager The pool manager.
     * @param limit The pool limit.
     */
    public RecyclingPool(PoolableManager<T> manager, int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("The pool limit must be > 0");
        }
        this.manager = manager;
        this.limit = limit;
        unbounded = false;
    }

    @Override
    public T acquire() {
        T object = head;
        if (object != null) {
            head = object.getNextPoolable();
            size--;
        } else {
            object = manager.create();
        }
        // create may return null (the reflective manager does when it fails). In that case null is
        // returned and onAcquire is skipped.
        if (object != null) {
            // Clears the link so the caller never holds a reference into the free list.
            object.setNextPoolable(null);
            manager.onAcquire(object);
        }
        return object;
    }

    @Override
    public void release(T object) {
        // Once a bounded pool holds limit objects, a released object is not linked in and is
        // dropped, but onRelease still runs for it.
        if (unbounded || (size < limit)) {
            size++;
            object.setNextPoolable(head);
            head = object;
        }
        manager.onRelease(object);
    }
}
