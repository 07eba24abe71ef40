/*
 * Builds FavoritesImpl objects from seven providers that are stored when the factory is
 * constructed. Each get() resolves six of them at once and wraps the analytics controller in a
 * Lazy. It then passes all seven to newInstance, which only calls the FavoritesImpl constructor.
 * create and the constructor are two equivalent ways to make the factory, and neither of them
 * resolves anything.
 */
package com.seldezo.ui.favorites;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.core.Logger;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesImpl_Factory implements Factory<FavoritesImpl> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  /**
   * This factory never resolves this provider itself. get() wraps it, so the AnalyticsController
   * is first fetched when FavoritesImpl calls get() on the Lazy, and the result is then cached.
   */
  private final Provider<AnalyticsController> analyticsProvider;

  public FavoritesImpl_Factory(Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<PttBus> pttBusProvider, Provider<FirebaseConfig> firebaseConfigProvider,
      Provider<Accounts> accountsProvider, Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<AnalyticsController> analyticsProvider) {
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.pttBusProvider = pttBusProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.accountsProvider = accountsProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FavoritesImpl get() {
    // Java evaluates arguments left to right, so logger is resolved first and network environment
    // last, and if any get() throws, no FavoritesImpl is made. Each call builds a new
    // FavoritesImpl with its own Lazy, so each result caches its analytics controller separately,
    // even when both draw from the same provider.
    return newInstance(loggerProvider.get(), configProvider.get(), pttBusProvider.get(), firebaseConfigProvider.get(), accountsProvider.get(), networkEnvironmentProvider.get(), DoubleCheck.lazy(analyticsProvider));
  }

  public static FavoritesImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<PttBus> pttBusProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<Accounts> accountsProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<AnalyticsController> analyticsProvider) {
    return new FavoritesImpl_Factory(loggerProvider, configProvider, pttBusProvider, firebaseConfigProvider, accountsProvider, networkEnvironmentProvider, analyticsProvider);
  }

  /**
   * Takes values that are already resolved, so a caller that holds the dependencies can build a
   * FavoritesImpl without any providers.
   */
  public static FavoritesImpl newInstance(Logger logger, Config config, PttBus pttBus,
      FirebaseConfig firebaseConfig, Accounts accounts,
      NetworkCoreEnvironment networkEnvironment, Lazy<AnalyticsController> analyticsController) {
    return new FavoritesImpl(logger, config, pttBus, firebaseConfig, accounts, networkEnvironment, analyticsController);
  }
}
