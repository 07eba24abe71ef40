/*
 * Supplies the ManageConsoleSignInTabConfig from SingletonDependencies.Companion to Dagger through
 * one shared, stateless Factory. The instance get() and the static provide method both call the
 * companion, so code can get the value without creating a factory.
 */
package com.seldezo.di;

import com.seldezo.config.ManageConsoleSignInTabConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonDependencies_Companion_ProvideManageConsoleSigInTabConfigFactory implements Factory<ManageConsoleSignInTabConfig> {
    public static SingletonDependencies_Companion_ProvideManageConsoleSigInTabConfigFactory create() {
        return SingletonDependencies_Companion_ProvideManageConsoleSigInTabConfigFactory.InstanceHolder.INSTANCE;
    }

    public static ManageConsoleSignInTabConfig provideManageConsoleSigInTabConfig() {
        // checkNotNullFromProvides throws a NullPointerException if the companion returns null, so
        // neither get() nor this method can hand out null.
        return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideManageConsoleSigInTabConfig());
    }

    @Override
    public ManageConsoleSignInTabConfig get() {
        return provideManageConsoleSigInTabConfig();
    }

    public static final class InstanceHolder {
        /**
         * The JVM initializes InstanceHolder only on first access, so this single factory is
         * created lazily the first time create() runs, and class initialization makes that
         * creation thread-safe.
         */
        private static final SingletonDependencies_Companion_ProvideManageConsoleSigInTabConfigFactory INSTANCE = new SingletonDependencies_Companion_ProvideManageConsoleSigInTabConfigFactory();

        private InstanceHolder() {
        }
    }
}
