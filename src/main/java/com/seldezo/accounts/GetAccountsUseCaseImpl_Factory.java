/*
 * Supplies AccountListProvider to Dagger from an Accounts and a PttBus. Each get() reads both
 * providers, Accounts first, and builds a new AccountListProvider through newInstance.
 */
package com.seldezo.accounts;

import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAccountsUseCaseImpl_Factory implements Factory<AccountListProvider> {
  private final Provider<Accounts> accountsProvider;

  /**
   * Its PttBus is what newInstance receives as the events argument.
   */
  private final Provider<PttBus> eventsProvider;

  public GetAccountsUseCaseImpl_Factory(Provider<Accounts> accountsProvider,
      Provider<PttBus> eventsProvider) {
    this.accountsProvider = accountsProvider;
    this.eventsProvider = eventsProvider;
  }

  @Override
  public AccountListProvider get() {
    return newInstance(accountsProvider.get(), eventsProvider.get());
  }

  public static GetAccountsUseCaseImpl_Factory create(Provider<Accounts> accountsProvider,
      Provider<PttBus> eventsProvider) {
    return new GetAccountsUseCaseImpl_Factory(accountsProvider, eventsProvider);
  }

  /**
   * Static, so a caller that already has both values can build one without providers.
   */
  public static AccountListProvider newInstance(Accounts accounts, PttBus events) {
    return new AccountListProvider(accounts, events);
  }
}
