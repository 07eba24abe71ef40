/*
 * Dagger factory that builds ServerCustomizations with Accounts wrapped in a DoubleCheck lazy.
 * get() resolves nothing itself. The wrapper calls the Accounts provider at most once, on first
 * access, and keeps the result for that ServerCustomizations.
 */
package com.seldezo.core;

import com.seldezo.accounts.Accounts;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerCustomizations_Factory implements Factory<ServerCustomizations> {
  private final Provider<Accounts> accountsProvider;

  public ServerCustomizations_Factory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public ServerCustomizations get() {
    return newInstance(DoubleCheck.lazy(accountsProvider));
  }

  public static ServerCustomizations_Factory create(Provider<Accounts> accountsProvider) {
    return new ServerCustomizations_Factory(accountsProvider);
  }

  public static ServerCustomizations newInstance(Lazy<Accounts> accounts) {
    return new ServerCustomizations(accounts);
  }
}
