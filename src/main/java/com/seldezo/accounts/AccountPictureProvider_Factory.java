/*
 * Supplies AccountPictureProvider objects to Dagger, each built around the Accounts value fetched
 * from its provider.
 */
package com.seldezo.accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountPictureProvider_Factory implements Factory<AccountPictureProvider> {
  private final Provider<Accounts> accountsProvider;

  public AccountPictureProvider_Factory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public AccountPictureProvider get() {
    // Calls accountsProvider.get() at construction time, unlike ActiveAccountProvider_Factory,
    // which defers that lookup.
    return newInstance(accountsProvider.get());
  }

  public static AccountPictureProvider_Factory create(Provider<Accounts> accountsProvider) {
    return new AccountPictureProvider_Factory(accountsProvider);
  }

  public static AccountPictureProvider newInstance(Accounts accounts) {
    return new AccountPictureProvider(accounts);
  }
}
