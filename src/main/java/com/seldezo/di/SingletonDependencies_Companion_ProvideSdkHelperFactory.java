/*
 * Exposes the companion's SdkHelper to Dagger through one shared, field-free Factory. Unlike the
 * config factories, it returns the companion's value as it is.
 */
package com.seldezo.di;

import com.seldezo.core.SdkHelper;

import dagger.internal.Factory;

public final class SingletonDependencies_Companion_ProvideSdkHelperFactory implements Factory<SdkHelper> {
    public static SingletonDependencies_Companion_ProvideSdkHelperFactory create() {
        return SingletonDependencies_Companion_ProvideSdkHelperFactory.InstanceHolder.INSTANCE;
    }

    public static SdkHelper provideSdkHelper() {
        // No checkNotNullFromProvides wraps this call, so whatever the companion returns,
        // including null, reaches the caller.
        return SingletonDependencies.Companion.provideSdkHelper();
    }

    @Override
    public SdkHelper get() {
        return provideSdkHelper();
    }

    public static final class InstanceHolder {
        /**
         * The holder idiom delays building this instance until create() is first called.
         */
        private static final SingletonDependencies_Companion_ProvideSdkHelperFactory INSTANCE = new SingletonDependencies_Companion_ProvideSdkHelperFactory();

        private InstanceHolder() {
        }
    }
}
