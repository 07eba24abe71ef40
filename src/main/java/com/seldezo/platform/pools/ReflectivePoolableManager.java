package com.seldezo.platform.pools;

import com.seldezo.core.ServiceLocator;

import java.lang.reflect.Constructor;

/**
 * A pool manager that supports all classes with a no-argument constructor.
 */
public class ReflectivePoolableManager<T extends Poolable<T>> implements PoolableManager<T> {
    private Class<T> type;

    /**
     * Creates a new reflective pool manager.
     * @param type The class of the objects managed by this pool.
     */
    public ReflectivePoolableManager(Class<T> type) {
        this.type = type;
    }

    @Override
    public T create() {
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            // Allows private or package-private no-argument constructors to be used.
            ctor.setAccessible(true);
            T object = ctor.newInstance();
            return object;
        } catch (Throwable t) {
            ServiceLocator.getAppLogger().logError("Poolable manager failed to create an instance of " + type.getName(), t);
            return null;
        }
    }

    @Override
    public void onAcquire(T object) {
        // nothing to do here
    }

    @Override
    public void onRelease(T object) {
        // nothing to do here
    }
}
