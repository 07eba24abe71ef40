/*
 * Supplies ActiveAccountProvider to Dagger, handing it a Lazy of Accounts instead of a ready
 * Accounts.
 */
package com.seldezo.accounts;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetActiveAccountUseCaseImpl_Factory implements Factory<ActiveAccountProvider> {
  private final Provider<Accounts> accountsProvider;

  public GetActiveAccountUseCaseImpl_Factory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public ActiveAccountProvider get() {
    // accountsProvider is not called here. DoubleCheck.lazy delays that call until the first get()
    // on the Lazy, makes it at most once and caches the result. Each get() of this factory still
    // makes a new ActiveAccountProvider.
    return newInstance(DoubleCheck.lazy(accountsProvider));
  }

  public static GetActiveAccountUseCaseImpl_Factory create(Provider<Accounts> accountsProvider) {
    return new GetActiveAccountUseCaseImpl_Factory(accountsProvider);
  }

  public static ActiveAccountProvider newInstance(Lazy<Accounts> accounts) {
    return new ActiveAccountProvider(accounts);
  }
}
