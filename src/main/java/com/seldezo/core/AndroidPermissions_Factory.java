/*
 * Dagger factory that builds AndroidPermissions from providers of Config and Diagnostics. get()
 * wraps each provider with DoubleCheck.lazy, so each new instance receives Lazy handles that call
 * the provider once on first use and then reuse the result. Nothing is fetched when the instance
 * is built. create() and newInstance() are the static entry points.
 */
package com.seldezo.core;

import com.seldezo.config.Config;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidPermissions_Factory implements Factory<AndroidPermissions> {
  private final Provider<Config> configProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  public AndroidPermissions_Factory(Provider<Config> configProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    this.configProvider = configProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public AndroidPermissions get() {
    return newInstance(DoubleCheck.lazy(configProvider), DoubleCheck.lazy(diagnosticsProvider));
  }

  public static AndroidPermissions_Factory create(Provider<Config> configProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    return new AndroidPermissions_Factory(configProvider, diagnosticsProvider);
  }

  public static AndroidPermissions newInstance(Lazy<Config> config, Lazy<Diagnostics> diagnostics) {
    return new AndroidPermissions(config, diagnostics);
  }
}
