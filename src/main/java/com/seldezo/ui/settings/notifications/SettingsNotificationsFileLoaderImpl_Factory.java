/*
 * Builds a NotificationSoundStoreImpl, the same type with the same wiring as
 * NotificationSoundStoreImpl_Factory, despite the name of this class. The constructor only stores
 * six providers. get() resolves each of them in declaration order and hands the values to
 * newInstance(), which calls the store's constructor. create() builds the factory from providers,
 * and no value is cached between calls.
 */
package com.seldezo.ui.settings.notifications;

import android.content.Context;

import com.seldezo.config.Config;
import com.seldezo.core.PathsProvider;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.PowerManager;
import com.seldezo.util.Runner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsNotificationsFileLoaderImpl_Factory implements Factory<NotificationSoundStoreImpl> {
  /**
   * Only passed through, since the factory never runs anything on it.
   */
  private final Provider<Runner> uiRunnerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<PathsProvider> pathsProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<PersistingStorage> persistingStorageProvider;

  private final Provider<Config> configProvider;

  public SettingsNotificationsFileLoaderImpl_Factory(Provider<Runner> uiRunnerProvider,
      Provider<Context> appContextProvider, Provider<PathsProvider> pathsProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<PersistingStorage> persistingStorageProvider, Provider<Config> configProvider) {
    this.uiRunnerProvider = uiRunnerProvider;
    this.appContextProvider = appContextProvider;
    this.pathsProvider = pathsProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.persistingStorageProvider = persistingStorageProvider;
    this.configProvider = configProvider;
  }

  /**
   * Every call yields a separate store. Code that needs one shared store must get it from a scoped
   * binding rather than by calling this repeatedly.
   */
  @Override
  public NotificationSoundStoreImpl get() {
    return newInstance(uiRunnerProvider.get(), appContextProvider.get(), pathsProvider.get(), powerManagerProvider.get(), persistingStorageProvider.get(), configProvider.get());
  }

  public static SettingsNotificationsFileLoaderImpl_Factory create(
      Provider<Runner> uiRunnerProvider, Provider<Context> appContextProvider,
      Provider<PathsProvider> pathsProvider, Provider<PowerManager> powerManagerProvider,
      Provider<PersistingStorage> persistingStorageProvider, Provider<Config> configProvider) {
    return new SettingsNotificationsFileLoaderImpl_Factory(uiRunnerProvider, appContextProvider, pathsProvider, powerManagerProvider, persistingStorageProvider, configProvider);
  }

  /**
   * Argument order must match the store's constructor, because the values are passed by position.
   */
  public static NotificationSoundStoreImpl newInstance(Runner uiRunner, Context appContext,
      PathsProvider pathsProvider, PowerManager powerManager, PersistingStorage persistingStorage,
      Config config) {
    return new NotificationSoundStoreImpl(uiRunner, appContext, pathsProvider, powerManager, persistingStorage, config);
  }
}
