/*
 * Dagger factory whose get() yields a BusyStatusUseCase built from config, online-state,
 * active-account, contact-selection and emergency dependencies. Config, OnlineStatusController and
 * GetActiveAccountUseCase are fetched eagerly on every get(). ContactSelector and Emergency arrive
 * as DoubleCheck lazies and are resolved only when the use case first reads them.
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

public final class OnlineStatusUseCaseImpl_Factory implements Factory<BusyStatusUseCase> {
  private final Provider<Config> configProvider;

  private final Provider<OnlineStatusController> onlineStateManagerProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<Emergency> emergencyProvider;

  public OnlineStatusUseCaseImpl_Factory(Provider<Config> configProvider,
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
    // Every call creates a new BusyStatusUseCase. Keeping ContactSelector and Emergency behind
    // Lazy means a get() does not force those two objects to exist, and each Lazy caches whatever
    // its provider returns on first access.
    return newInstance(configProvider.get(), onlineStateManagerProvider.get(), activeAccountProvider.get(), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(emergencyProvider));
  }

  public static OnlineStatusUseCaseImpl_Factory create(Provider<Config> configProvider,
      Provider<OnlineStatusController> onlineStateManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<Emergency> emergencyProvider) {
    return new OnlineStatusUseCaseImpl_Factory(configProvider, onlineStateManagerProvider, activeAccountProvider, contactSelectorProvider, emergencyProvider);
  }

  /**
   * get() builds through here, and so can code that already holds resolved values. It adds no
   * checks, so null arguments go straight to the constructor.
   */
  public static BusyStatusUseCase newInstance(Config config,
      OnlineStatusController onlineStateManager, GetActiveAccountUseCase activeAccount,
      Lazy<ContactSelector> contactSelector, Lazy<Emergency> emergency) {
    return new BusyStatusUseCase(config, onlineStateManager, activeAccount, contactSelector, emergency);
  }
}
