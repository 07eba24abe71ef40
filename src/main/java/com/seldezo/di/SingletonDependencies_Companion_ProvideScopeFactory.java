/*
 * Supplies the CoroutineScope defined in SingletonDependencies.Companion as a Dagger Factory.
 * create() returns a single lazily built instance, and get() and provideScope() give the same
 * companion result.
 */
package com.seldezo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class SingletonDependencies_Companion_ProvideScopeFactory implements Factory<CoroutineScope> {
    public static SingletonDependencies_Companion_ProvideScopeFactory create() {
        return SingletonDependencies_Companion_ProvideScopeFactory.InstanceHolder.INSTANCE;
    }

    public static CoroutineScope provideScope() {
        // A null scope throws a NullPointerException here, before any coroutine can be launched on
        // it.
        return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideScope());
    }

    @Override
    public CoroutineScope get() {
        return provideScope();
    }

    public static final class InstanceHolder {
        /**
         * This instance is created on first use of InstanceHolder and is then reused by every
         * create() call.
         */
        private static final SingletonDependencies_Companion_ProvideScopeFactory INSTANCE = new SingletonDependencies_Companion_ProvideScopeFactory();

        private InstanceHolder() {
        }
    }
}
