/*
 * Builds PushNotifications by passing a Config and a Logger, taken from injected providers, into
 * the companion's providePushNotifications. Unlike the no-argument factories, this one holds its
 * providers as fields, so create() returns a new factory each time and every get() resolves both
 * dependencies anew.
 */
package com.seldezo.di;

import com.seldezo.config.Config;
import com.seldezo.core.Logger;
import com.seldezo.notifications.PushNotifications;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingletonDependencies_Companion_ProvidePushNotificationsFactory implements Factory<PushNotifications> {
    /**
     * Each of these providers is queried on every get() call; they are never cached here.
     */
    private final Provider<Config> configProvider;

    private final Provider<Logger> loggerProvider;

    public SingletonDependencies_Companion_ProvidePushNotificationsFactory(
            Provider<Config> configProvider, Provider<Logger> loggerProvider) {
        this.configProvider = configProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public PushNotifications get() {
        // Both providers are resolved before the companion call runs, so config is fetched first
        // and logger second.
        return providePushNotifications(configProvider.get(), loggerProvider.get());
    }

    public static SingletonDependencies_Companion_ProvidePushNotificationsFactory create(
            Provider<Config> configProvider, Provider<Logger> loggerProvider) {
        return new SingletonDependencies_Companion_ProvidePushNotificationsFactory(configProvider, loggerProvider);
    }

    public static PushNotifications providePushNotifications(Config config, Logger logger) {
        // Callers that already hold a Config and a Logger can use this directly; a null result
        // throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.providePushNotifications(config, logger));
    }
}
