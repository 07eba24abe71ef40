/*
 * Dagger factory for AndroidPermissions. Both dependencies, Config and Diagnostics, are handed
 * over as DoubleCheck lazies. get() itself therefore resolves neither, and the permission object
 * can be created before either exists.
 */
package com.seldezo.core;

import com.seldezo.config.Config;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionsImpl_Factory implements Factory<AndroidPermissions> {
  private final Provider<Config> configProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  public PermissionsImpl_Factory(Provider<Config> configProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    this.configProvider = configProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public AndroidPermissions get() {
    // Each get() wraps the providers in fresh Lazy objects, so Config and Diagnostics are cached
    // per AndroidPermissions instance.
    return newInstance(DoubleCheck.lazy(configProvider), DoubleCheck.lazy(diagnosticsProvider));
  }

  public static PermissionsImpl_Factory create(Provider<Config> configProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    return new PermissionsImpl_Factory(configProvider, diagnosticsProvider);
  }

  public static AndroidPermissions newInstance(Lazy<Config> config, Lazy<Diagnostics> diagnostics) {
    return new AndroidPermissions(config, diagnostics);
  }
}
