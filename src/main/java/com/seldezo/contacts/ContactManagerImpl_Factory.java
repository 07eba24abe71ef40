/*
 * Dagger factory that wires eight dependencies into a new ContactManagerImpl on each get(). They
 * reach the constructor in three forms: the active-account use case and Config are resolved at
 * once, Accounts is passed as its raw Provider, and the other five are wrapped with
 * DoubleCheck.lazy. The constructor's parameter order must match the order used in get() and
 * newInstance().
 */
package com.seldezo.contacts;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.config.Config;
import com.seldezo.core.Customizations;
import com.seldezo.crypto.Crypto;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactManagerImpl_Factory implements Factory<ContactManagerImpl> {
  private final Provider<NetworkCoreEnvironment> networkCoreEnvironmentProvider;

  private final Provider<PttBus> pttBusProvider;

  /**
   * Passed on unwrapped, so ContactManagerImpl can call get() on it whenever it needs Accounts
   * instead of holding one resolved object.
   */
  private final Provider<Accounts> accountsProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<Config> configProvider;

  /**
   * Wrapped lazily in get(), so the notification manager is not built until ContactManagerImpl
   * first asks for it.
   */
  private final Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider;

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public ContactManagerImpl_Factory(Provider<NetworkCoreEnvironment> networkCoreEnvironmentProvider,
      Provider<PttBus> pttBusProvider, Provider<Accounts> accountsProvider,
      Provider<Crypto> cryptoProvider, Provider<Customizations> customizationsProvider,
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
    // Makes five new DoubleCheck.lazy wrappers on each call, each resolving its provider at most
    // once for the manager built here. Only activeAccountProvider and configProvider are called
    // during this method.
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

  /**
   * For use outside Dagger: callers pass Lazy wrappers, a Provider for Accounts, and resolved
   * objects for the use case and Config, even though those parameter names end in Provider.
   */
  public static ContactManagerImpl newInstance(Lazy<NetworkCoreEnvironment> networkCoreEnvironmentProvider,
      Lazy<PttBus> pttBusProvider, Provider<Accounts> accountsProvider,
      Lazy<Crypto> cryptoProvider, Lazy<Customizations> customizationsProvider,
      GetActiveAccountUseCase activeAccountProvider, Config configProvider,
      Lazy<PendingNotificationManager> contactInvitationNotificationManagerProvider) {
    return new ContactManagerImpl(networkCoreEnvironmentProvider, pttBusProvider, accountsProvider, cryptoProvider, customizationsProvider, activeAccountProvider, configProvider, contactInvitationNotificationManagerProvider);
  }
}
