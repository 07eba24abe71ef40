/*
 * Dagger factory that builds a TwoFactorViewModel from a PlugInEnvironment; create wraps a
 * provider, and newInstance is the plain constructor call that get uses.
 */
package com.seldezo.core.twofa;

import com.seldezo.plugins.PlugInEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwoFactorViewModel_Factory implements Factory<TwoFactorViewModel> {
  private final Provider<PlugInEnvironment> environmentProvider;

  public TwoFactorViewModel_Factory(Provider<PlugInEnvironment> environmentProvider) {
    this.environmentProvider = environmentProvider;
  }

  @Override
  public TwoFactorViewModel get() {
    // Each call asks the provider again and returns a new view model; nothing is cached here.
    return newInstance(environmentProvider.get());
  }

  public static TwoFactorViewModel_Factory create(Provider<PlugInEnvironment> environmentProvider) {
    return new TwoFactorViewModel_Factory(environmentProvider);
  }

  public static TwoFactorViewModel newInstance(PlugInEnvironment environment) {
    return new TwoFactorViewModel(environment);
  }
}
