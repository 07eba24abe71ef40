/*
 * Dagger factory for ContactManagerImpl. It stores one Provider per dependency, and on each get()
 * it converts them into the mix of Lazy handles, a raw Provider and already-resolved values that
 * the ContactManagerImpl constructor takes. create() builds the factory from providers. The static
 * newInstance() takes arguments already in their final form and calls the constructor, so get() is
 * only that conversion followed by newInstance(). Nothing is cached here, and every get() produces
 * a new manager.
 */
package com.seldezo.contacts;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.Config;
import com.seldezo.core.Customizations;
import com.seldezo.crypto.Crypto;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.seldezo.client.core.notifications.PendingNotificationManager;

public final class ContactManagerImpl_Factory implements Factory<ContactManagerImpl> {
  private final Provider<NetworkCoreEnvironment> networkCoreEnvironmentProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<Config> configProvider;

  private final Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider;

  /**
   * Only stores the providers; none of them is called until get().
   */
  public ContactManagerImpl_Factory(
      Provider<NetworkCoreEnvironment> networkCoreEnvironmentProvider,
      Provider<PttBus> pttBusProvider,
      Provider<Accounts> accountsProvider,
      Provider<Crypto> cryptoProvider,
      Provider<Customizations> customizationsProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider, Provider<Config> configProvider,
      Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider) {
    this.networkCoreEnvironmentProvider = networkCoreEnvironmentProvider;
    this.pttBusProvider = pttBusProvider;
    this.accountsProvider = accountsProvider;
    this.cryptoProvider = cryptoProvider;
    this.customizationsProvider = customizationsProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.configProvider = configProvider;
    this.contactInvitationNotificationManagerProvider = contactInvitationNotificationManagerProvider;
  }

  @Override
  public ContactManagerImpl get() {
    // The network environment, PttBus, Crypto, Customizations and the notification manager are
    // wrapped in DoubleCheck.lazy, so each is resolved once, on first use, per manager. Accounts
    // stays a plain Provider and can be asked again on every use. The active-account use case and
    // Config are resolved right now, so they are built during this get(), and any failure in
    // building them is thrown from here.
    return newInstance(DoubleCheck.lazy(networkCoreEnvironmentProvider), DoubleCheck.lazy(pttBusProvider), accountsProvider, DoubleCheck.lazy(cryptoProvider), DoubleCheck.lazy(customizationsProvider), activeAccountProvider.get(), configProvider.get(), DoubleCheck.lazy(contactInvitationNotificationManagerProvider));
  }

  public static ContactManagerImpl_Factory create(
      Provider<NetworkCoreEnvironment> networkCoreEnvironmentProvider,
      Provider<PttBus> pttBusProvider, Provider<Accounts> accountsProvider,
      Provider<Crypto> cryptoProvider, Provider<Customizations> customizationsProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider, Provider<Config> configProvider,
      Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider) {
    return new ContactManagerImpl_Factory(networkCoreEnvironmentProvider, pttBusProvider, accountsProvider, cryptoProvider, customizationsProvider, activeAccountProvider, configProvider, contactInvitationNotificationManagerProvider);
  }

  public static ContactManagerImpl newInstance(
      Lazy<NetworkCoreEnvironment> networkCoreEnvironmentProvider, Lazy<PttBus> pttBusProvider,
      Provider<Accounts> accountsProvider, Lazy<Crypto> cryptoProvider,
      Lazy<Customizations> customizationsProvider, GetActiveAccountUseCase activeAccount,
      Config config, Lazy<PendingNotificationManager> contactInvitationNotificationManagerProvider) {
    // Arguments go in the constructor's order. Several parameters here are named ...Provider but
    // hold Lazy handles, not Providers.
    return new ContactManagerImpl(networkCoreEnvironmentProvider, pttBusProvider, accountsProvider, cryptoProvider, customizationsProvider, activeAccount, config, contactInvitationNotificationManagerProvider);
  }
}
