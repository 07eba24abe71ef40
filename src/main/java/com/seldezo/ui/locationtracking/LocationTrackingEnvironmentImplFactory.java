/*
 * Builds LocationTrackingEnvironmentImpl objects, giving each one a Lazy wrapper around the
 * Accounts provider, so Accounts is resolved only when the environment first asks for it.
 */
package com.seldezo.ui.locationtracking;

import com.seldezo.accounts.Accounts;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationTrackingEnvironmentImplFactory implements Factory<LocationTrackingEnvironmentImpl> {
  private final Provider<Accounts> accountsProvider;

  public LocationTrackingEnvironmentImplFactory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public LocationTrackingEnvironmentImpl get() {
    // Each call wraps the provider in a fresh Lazy, so environments built here do not share one
    // cached Accounts.
    return newInstance(DoubleCheck.lazy(accountsProvider));
  }

  public static LocationTrackingEnvironmentImplFactory create(Provider<Accounts> accountsProvider) {
    return new LocationTrackingEnvironmentImplFactory(accountsProvider);
  }

  public static LocationTrackingEnvironmentImpl newInstance(Lazy<Accounts> accounts) {
    return new LocationTrackingEnvironmentImpl(accounts);
  }
}
