/*
 * Supplies AccountPictureProvider to Dagger. Each get() reads the Accounts provider once and wraps
 * the result in a new AccountPictureProvider through newInstance.
 */
package com.seldezo.accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAccountPictureUseCaseImpl_Factory implements Factory<AccountPictureProvider> {
  private final Provider<Accounts> accountsProvider;

  public GetAccountPictureUseCaseImpl_Factory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public AccountPictureProvider get() {
    return newInstance(accountsProvider.get());
  }

  public static GetAccountPictureUseCaseImpl_Factory create(Provider<Accounts> accountsProvider) {
    return new GetAccountPictureUseCaseImpl_Factory(accountsProvider);
  }

  /**
   * Can be called directly when an Accounts is already in hand.
   */
  public static AccountPictureProvider newInstance(Accounts accounts) {
    return new AccountPictureProvider(accounts);
  }
}
