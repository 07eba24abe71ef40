/*
 * Supplies SelectedHistoryViewModel objects for Dagger. The view model takes no dependencies, so
 * one shared factory object, created through the holder class, serves every request.
 */
package com.seldezo.client.core.dispatch;

import dagger.internal.Factory;

public final class DispatchHistoryLoader_Factory implements Factory<SelectedHistoryViewModel> {

    // Holds the single shared factory instance.
    public static final class InstanceHolder {
        private static final DispatchHistoryLoader_Factory INSTANCE = new DispatchHistoryLoader_Factory();

        private InstanceHolder() {}
    }

    public static DispatchHistoryLoader_Factory create() {
        // Returns the same object on every call; the JVM initializes InstanceHolder on its first
        // use, so INSTANCE is created once even when first calls race.
        return InstanceHolder.INSTANCE;
    }

    public static SelectedHistoryViewModel newInstance() {
        return new SelectedHistoryViewModel();
    }

    @Override
    public SelectedHistoryViewModel get() {
        // Each call builds a new view model; only the factory is shared.
        return newInstance();
    }
}
