/*
 * Builds ActiveAccountProvider objects that receive the Accounts store lazily rather than
 * directly.
 */
package com.seldezo.accounts;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveAccountProvider_Factory implements Factory<ActiveAccountProvider> {
  private final Provider<Accounts> accountsProvider;

  public ActiveAccountProvider_Factory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public ActiveAccountProvider get() {
    // DoubleCheck.lazy fetches Accounts on the first Lazy.get() and caches it. Each call here
    // makes a new wrapper, so that cache belongs to one ActiveAccountProvider.
    return newInstance(DoubleCheck.lazy(accountsProvider));
  }

  public static ActiveAccountProvider_Factory create(Provider<Accounts> accountsProvider) {
    return new ActiveAccountProvider_Factory(accountsProvider);
  }

  public static ActiveAccountProvider newInstance(Lazy<Accounts> accounts) {
    return new ActiveAccountProvider(accounts);
  }
}
