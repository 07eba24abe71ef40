package com.seldezo.client.core;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.Config;
import com.seldezo.core.Customizations;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. It keeps no instance, so every get() builds a new SignInManagerImpl from the
 * stored providers.
 */
public final class SignInManagerImpl_Factory implements Factory<SignInManagerImpl> {
  private final Provider<InactivityTimer> inactivityTimerProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Shifts> shiftsProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  public SignInManagerImpl_Factory(Provider<InactivityTimer> inactivityTimerProvider,
      Provider<Runner> uiRunnerProvider, Provider<Config> configProvider,
      Provider<Shifts> shiftsProvider, Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
    this.inactivityTimerProvider = inactivityTimerProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.configProvider = configProvider;
    this.shiftsProvider = shiftsProvider;
    this.accountsProvider = accountsProvider;
    this.customizationsProvider = customizationsProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
  }

  @Override
  public SignInManagerImpl get() {
    // Runner and Config are resolved now. InactivityTimer and Shifts are passed as raw providers,
    // so the manager can fetch them again on each use. The last three are wrapped in
    // DoubleCheck.lazy, so each is resolved on first access and then reused. Arguments are
    // positional and must follow the newInstance order.
    return newInstance(inactivityTimerProvider, uiRunnerProvider.get(), configProvider.get(), shiftsProvider, DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(networkEnvironmentProvider));
  }

  public static SignInManagerImpl_Factory create(
      Provider<InactivityTimer> inactivityTimerProvider, Provider<Runner> uiRunnerProvider,
      Provider<Config> configProvider, Provider<Shifts> shiftsProvider,
      Provider<Accounts> accountsProvider, Provider<Customizations> customizationsProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
    return new SignInManagerImpl_Factory(inactivityTimerProvider, uiRunnerProvider, configProvider, shiftsProvider, accountsProvider, customizationsProvider, networkEnvironmentProvider);
  }

  /**
   * Builds the manager from values the caller has already resolved, without touching the stored
   * providers.
   */
  public static SignInManagerImpl newInstance(Provider<InactivityTimer> inactivityTimerProvider,
      Runner uiRunner, Config config, Provider<Shifts> shiftsProvider,
      Lazy<Accounts> accountsLazy, Lazy<Customizations> customizationsLazy,
      Lazy<NetworkCoreEnvironment> networkEnvironmentLazy) {
    return new SignInManagerImpl(inactivityTimerProvider, uiRunner, config, shiftsProvider, accountsLazy, customizationsLazy, networkEnvironmentLazy);
  }
}
