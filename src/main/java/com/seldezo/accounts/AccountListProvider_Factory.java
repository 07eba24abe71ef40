/*
 * Creates AccountListProvider objects for Dagger by pairing the Accounts store with a PttBus,
 * which the factory and the constructor call events.
 */
package com.seldezo.accounts;

import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountListProvider_Factory implements Factory<AccountListProvider> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<PttBus> eventsProvider;

  public AccountListProvider_Factory(Provider<Accounts> accountsProvider,
      Provider<PttBus> eventsProvider) {
    this.accountsProvider = accountsProvider;
    this.eventsProvider = eventsProvider;
  }

  @Override
  public AccountListProvider get() {
    // Both providers are queried on every call, so each get() yields a distinct
    // AccountListProvider holding whatever Accounts and PttBus the bindings return.
    return newInstance(accountsProvider.get(), eventsProvider.get());
  }

  public static AccountListProvider_Factory create(Provider<Accounts> accountsProvider,
      Provider<PttBus> eventsProvider) {
    return new AccountListProvider_Factory(accountsProvider, eventsProvider);
  }

  public static AccountListProvider newInstance(Accounts accounts, PttBus events) {
    return new AccountListProvider(accounts, events);
  }
}
