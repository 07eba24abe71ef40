/*
 * Provides the SubscriptionTiersConfig from SingletonDependencies.Companion as a Dagger Factory.
 * One lazily created instance serves every create() call, and get() forwards to the static
 * provideSubscriptionTiersConfig, which calls the companion each time.
 */
package com.seldezo.di;

import com.seldezo.config.SubscriptionTiersConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonDependencies_Companion_ProvideSubscriptionTiersConfigFactory implements Factory<SubscriptionTiersConfig> {
    public static SingletonDependencies_Companion_ProvideSubscriptionTiersConfigFactory create() {
        return SingletonDependencies_Companion_ProvideSubscriptionTiersConfigFactory.InstanceHolder.INSTANCE;
    }

    public static SubscriptionTiersConfig provideSubscriptionTiersConfig() {
        // A null from the companion raises a NullPointerException instead of being injected.
        return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideSubscriptionTiersConfig());
    }

    @Override
    public SubscriptionTiersConfig get() {
        return provideSubscriptionTiersConfig();
    }

    public static final class InstanceHolder {
        /**
         * Loading InstanceHolder triggers this initializer once, so the factory is built on the
         * first create() and shared afterwards.
         */
        private static final SingletonDependencies_Companion_ProvideSubscriptionTiersConfigFactory INSTANCE = new SingletonDependencies_Companion_ProvideSubscriptionTiersConfigFactory();

        private InstanceHolder() {
        }
    }
}
