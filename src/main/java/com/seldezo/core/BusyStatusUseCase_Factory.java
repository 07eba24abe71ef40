/*
 * Dagger factory that builds BusyStatusUseCase from five providers. Config, OnlineStatusController
 * and GetActiveAccountUseCase are fetched eagerly on each get(). ContactSelector and Emergency are
 * wrapped in DoubleCheck.lazy and resolved only when the use case first calls get() on them.
 * create() stores the providers, and newInstance() builds directly from ready values.
 */
package com.seldezo.core;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.emergency.Emergency;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusyStatusUseCase_Factory implements Factory<BusyStatusUseCase> {
  private final Provider<Config> configProvider;

  private final Provider<OnlineStatusController> onlineStateManagerProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<Emergency> emergencyProvider;

  public BusyStatusUseCase_Factory(Provider<Config> configProvider,
      Provider<OnlineStatusController> onlineStateManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<Emergency> emergencyProvider) {
    this.configProvider = configProvider;
    this.onlineStateManagerProvider = onlineStateManagerProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.emergencyProvider = emergencyProvider;
  }

  @Override
  public BusyStatusUseCase get() {
    // The argument order must match the BusyStatusUseCase constructor: the three eager values
    // first, then the two Lazy wrappers. A new use case is built on every call.
    return newInstance(configProvider.get(), onlineStateManagerProvider.get(), activeAccountProvider.get(), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(emergencyProvider));
  }

  public static BusyStatusUseCase_Factory create(Provider<Config> configProvider,
      Provider<OnlineStatusController> onlineStateManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<Emergency> emergencyProvider) {
    return new BusyStatusUseCase_Factory(configProvider, onlineStateManagerProvider, activeAccountProvider, contactSelectorProvider, emergencyProvider);
  }

  /**
   * The last two parameters are named as providers but hold Lazy values, not Provider instances.
   */
  public static BusyStatusUseCase newInstance(Config config,
      OnlineStatusController onlineStateManager, GetActiveAccountUseCase activeAccount,
      Lazy<ContactSelector> contactSelectorProvider, Lazy<Emergency> emergencyProvider) {
    return new BusyStatusUseCase(config, onlineStateManager, activeAccount, contactSelectorProvider, emergencyProvider);
  }
}
