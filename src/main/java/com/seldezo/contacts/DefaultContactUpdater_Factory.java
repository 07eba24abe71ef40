/*
 * Dagger factory for DefaultContactUpdater. It keeps Provider handles for Accounts and PttBus, and
 * each get() wraps both in DoubleCheck.lazy before calling newInstance. The new updater therefore
 * receives handles that resolve their dependencies only on first use.
 */
package com.seldezo.contacts;

import com.seldezo.accounts.Accounts;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultContactUpdater_Factory implements Factory<DefaultContactUpdater> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<PttBus> pttBusProvider;

  public DefaultContactUpdater_Factory(Provider<Accounts> accountsProvider,
      Provider<PttBus> pttBusProvider) {
    this.accountsProvider = accountsProvider;
    this.pttBusProvider = pttBusProvider;
  }

  @Override
  public DefaultContactUpdater get() {
    // New wrappers are made on every call, so two updaters never share a cached value through this
    // factory. Any sharing comes only from the providers themselves.
    return newInstance(DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(pttBusProvider));
  }

  public static DefaultContactUpdater_Factory create(Provider<Accounts> accountsProvider,
      Provider<PttBus> pttBusProvider) {
    return new DefaultContactUpdater_Factory(accountsProvider, pttBusProvider);
  }

  public static DefaultContactUpdater newInstance(Lazy<Accounts> accountsProvider,
      Lazy<PttBus> pttBusProvider) {
    return new DefaultContactUpdater(accountsProvider, pttBusProvider);
  }
}
