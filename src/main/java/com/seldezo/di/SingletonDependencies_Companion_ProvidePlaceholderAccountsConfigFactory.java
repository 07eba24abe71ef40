/*
 * Hands Dagger the PlaceholderAccountsConfig built by SingletonDependencies.Companion. The factory
 * keeps no state, so one lazily created instance is returned by create(), and each get() asks the
 * companion again.
 */
package com.seldezo.di;

import com.seldezo.config.PlaceholderAccountsConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonDependencies_Companion_ProvidePlaceholderAccountsConfigFactory implements Factory<PlaceholderAccountsConfig> {
    public static SingletonDependencies_Companion_ProvidePlaceholderAccountsConfigFactory create() {
        return SingletonDependencies_Companion_ProvidePlaceholderAccountsConfigFactory.InstanceHolder.INSTANCE;
    }

    public static PlaceholderAccountsConfig providePlaceholderAccountsConfig() {
        // The value is checked for null before it is returned, so a null from the companion
        // surfaces as a NullPointerException.
        return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.providePlaceholderAccountsConfig());
    }

    @Override
    public PlaceholderAccountsConfig get() {
        return providePlaceholderAccountsConfig();
    }

    public static final class InstanceHolder {
        /**
         * This holder keeps the instance outside the factory class, so it is built when create()
         * first reads it.
         */
        private static final SingletonDependencies_Companion_ProvidePlaceholderAccountsConfigFactory INSTANCE = new SingletonDependencies_Companion_ProvidePlaceholderAccountsConfigFactory();

        private InstanceHolder() {
        }
    }
}
