/*
 * Produces PttButtonsImpl objects for Dagger. Config and Logger are resolved during get(), while
 * Diagnostics and the Bluetooth LE client are deferred behind Lazy handles; create() and the
 * constructor just capture the four providers.
 */
package com.seldezo.pttbuttons;

import com.seldezo.config.Config;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new PttButtonsImpl on each get(). The providers are only consulted inside get().
 */
public final class PttButtonsManager_Factory implements Factory<PttButtonsImpl> {
  private final Provider<Config> configProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<BluetoothLeClientInterface> bleClientProvider;

  public PttButtonsManager_Factory(Provider<Config> configProvider,
      Provider<Logger> loggerProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<BluetoothLeClientInterface> bleClientProvider) {
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.bleClientProvider = bleClientProvider;
  }

  @Override
  public PttButtonsImpl get() {
    // configProvider.get() and loggerProvider.get() run in that order before construction. A throw
    // from either means no PttButtonsImpl is built and the Lazy wrappers are never made.
    return newInstance(configProvider.get(), loggerProvider.get(), DoubleCheck.lazy(diagnosticsProvider), DoubleCheck.lazy(bleClientProvider));
  }

  /**
   * Static counterpart of the constructor.
   */
  public static PttButtonsManager_Factory create(Provider<Config> configProvider,
      Provider<Logger> loggerProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<BluetoothLeClientInterface> bleClientProvider) {
    return new PttButtonsManager_Factory(configProvider, loggerProvider, diagnosticsProvider, bleClientProvider);
  }

  /**
   * Builds directly from a resolved Config and Logger plus caller-supplied Lazy handles, bypassing
   * the stored providers.
   */
  public static PttButtonsImpl newInstance(Config config, Logger logger,
      Lazy<Diagnostics> diagnosticsProvider, Lazy<BluetoothLeClientInterface> bleClientProvider) {
    return new PttButtonsImpl(config, logger, diagnosticsProvider, bleClientProvider);
  }
}
