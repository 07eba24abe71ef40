/*
 * Dagger factory that builds a DefaultContactUpdater from Accounts and PttBus, both wrapped in
 * DoubleCheck.lazy, so get() resolves neither dependency. Each one is created on its first use by
 * the new object and then reused.
 */
package com.seldezo.contacts;

import com.seldezo.accounts.Accounts;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultContactTrackerImpl_Factory implements Factory<DefaultContactUpdater> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<PttBus> pttBusProvider;

  public DefaultContactTrackerImpl_Factory(Provider<Accounts> accountsProvider,
      Provider<PttBus> pttBusProvider) {
    this.accountsProvider = accountsProvider;
    this.pttBusProvider = pttBusProvider;
  }

  @Override
  public DefaultContactUpdater get() {
    // Because new Lazy wrappers are made on each call, two updaters built from this factory each
    // resolve the providers separately.
    return newInstance(DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(pttBusProvider));
  }

  public static DefaultContactTrackerImpl_Factory create(Provider<Accounts> accountsProvider,
      Provider<PttBus> pttBusProvider) {
    return new DefaultContactTrackerImpl_Factory(accountsProvider, pttBusProvider);
  }

  public static DefaultContactUpdater newInstance(Lazy<Accounts> accountsProvider,
      Lazy<PttBus> pttBusProvider) {
    return new DefaultContactUpdater(accountsProvider, pttBusProvider);
  }
}
