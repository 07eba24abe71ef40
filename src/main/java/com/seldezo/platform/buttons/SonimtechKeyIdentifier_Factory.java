/*
 * Dagger factory that builds a new SonimKeyHandler on each get(). Context, Logger,
 * PersistingStorage and Config are resolved at that moment. PttButtons, PttBus and Diagnostics are
 * wrapped with DoubleCheck.lazy and are created only when the handler first uses them.
 */
package com.seldezo.platform.buttons;

import android.content.Context;

import com.seldezo.config.Config;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.PersistingStorage;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttButtons;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SonimtechKeyIdentifier_Factory implements Factory<SonimKeyHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PersistingStorage> storageProvider;

  private final Provider<Config> configProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  /**
   * Stores the seven providers without calling any of them.
   */
  public SonimtechKeyIdentifier_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PersistingStorage> storageProvider,
      Provider<Config> configProvider, Provider<PttButtons> pttButtonsProvider,
      Provider<PttBus> pttBusProvider, Provider<Diagnostics> diagnosticsProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.storageProvider = storageProvider;
    this.configProvider = configProvider;
    this.pttButtonsProvider = pttButtonsProvider;
    this.pttBusProvider = pttBusProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public SonimKeyHandler get() {
    // Lazy wrapping defers creating PttButtons, PttBus and Diagnostics until first use, so
    // constructing the handler does not construct them; each get() makes new wrappers.
    return newInstance(contextProvider.get(), loggerProvider.get(), storageProvider.get(), configProvider.get(), DoubleCheck.lazy(pttButtonsProvider), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(diagnosticsProvider));
  }

  /**
   * Static equivalent of the constructor that returns a new factory on each call, not a shared
   * one.
   */
  public static SonimtechKeyIdentifier_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PersistingStorage> storageProvider,
      Provider<Config> configProvider, Provider<PttButtons> pttButtonsProvider,
      Provider<PttBus> pttBusProvider, Provider<Diagnostics> diagnosticsProvider) {
    return new SonimtechKeyIdentifier_Factory(contextProvider, loggerProvider, storageProvider, configProvider, pttButtonsProvider, pttBusProvider, diagnosticsProvider);
  }

  /**
   * Direct constructor path that takes already-resolved values and Lazy wrappers supplied by the
   * caller.
   */
  public static SonimKeyHandler newInstance(Context context, Logger logger, PersistingStorage storage,
      Config config, Lazy<PttButtons> pttButtons, Lazy<PttBus> pttBus,
      Lazy<Diagnostics> diagnostics) {
    return new SonimKeyHandler(context, logger, storage, config, pttButtons, pttBus, diagnostics);
  }
}
