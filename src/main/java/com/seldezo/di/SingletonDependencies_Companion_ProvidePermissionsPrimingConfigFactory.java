/*
 * Wraps the companion's providePermissionsPrimingConfig so that Dagger can obtain a
 * PrimingScreenConfig through a Factory. create() always returns one shared instance, and get()
 * just forwards to the static provider.
 */
package com.seldezo.di;

import com.seldezo.config.PrimingScreenConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory implements Factory<PrimingScreenConfig> {
    public static SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory create() {
        return SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory.InstanceHolder.INSTANCE;
    }

    public static PrimingScreenConfig providePermissionsPrimingConfig() {
        // A null from the companion fails here with a NullPointerException rather than reaching
        // the injected class.
        return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.providePermissionsPrimingConfig());
    }

    @Override
    public PrimingScreenConfig get() {
        return providePermissionsPrimingConfig();
    }

    public static final class InstanceHolder {
        /**
         * The factory has no fields, so one instance can serve every caller of create().
         */
        private static final SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory INSTANCE = new SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory();

        private InstanceHolder() {
        }
    }
}
