/*
 * Builds SignInManagerImpl instances for a Dagger graph from seven stored providers. get()
 * resolves the UI Runner and Config at once and passes the InactivityTimer and Shifts providers
 * through unchanged. It wraps Accounts, Customizations and NetworkCoreEnvironment in memoizing
 * DoubleCheck.lazy wrappers, then calls newInstance, which invokes the constructor.
 */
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

public final class SignInManagerImpl_Factory implements Factory<SignInManagerImpl> {
  private final Provider<InactivityTimer> inactivityTimerProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Shifts> shiftsProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  /**
   * Stores the providers without calling them, so creating the factory builds none of
   * SignInManagerImpl's dependencies.
   */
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
    // Only the Runner and the Config are built before SignInManagerImpl exists. SignInManagerImpl
    // may call the InactivityTimer and Shifts providers as often as it needs, while each Lazy
    // calls its provider at most once, on first use. Switching a parameter between these shapes
    // changes how often and when that dependency is built.
    return newInstance(inactivityTimerProvider, uiRunnerProvider.get(), configProvider.get(), shiftsProvider, DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(networkEnvironmentProvider));
  }

  public static SignInManagerImpl_Factory create(
      Provider<InactivityTimer> inactivityTimerProvider, Provider<Runner> uiRunnerProvider,
      Provider<Config> configProvider, Provider<Shifts> shiftsProvider,
      Provider<Accounts> accountsProvider, Provider<Customizations> customizationsProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
    return new SignInManagerImpl_Factory(inactivityTimerProvider, uiRunnerProvider, configProvider, shiftsProvider, accountsProvider, customizationsProvider, networkEnvironmentProvider);
  }

  public static SignInManagerImpl newInstance(
      Provider<InactivityTimer> inactivityTimerProvider, Runner uiRunner, Config config,
      Provider<Shifts> shiftsProvider, Lazy<Accounts> accounts,
      Lazy<Customizations> customizations, Lazy<NetworkCoreEnvironment> networkEnvironment) {
    // Each get() returns a new SignInManagerImpl, since nothing here caches it. A direct caller
    // must supply the values in these same shapes and order.
    return new SignInManagerImpl(inactivityTimerProvider, uiRunner, config, shiftsProvider, accounts, customizations, networkEnvironment);
  }
}
