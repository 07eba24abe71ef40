/*
 * Builds SonimKeyHandler objects for Dagger from seven stored providers. get() resolves context,
 * logger, storage and config right away. It wraps the button list, bus and diagnostics in
 * DoubleCheck.lazy, so those three are fetched only when the handler first uses them and are then
 * reused by that handler.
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

public final class SonimKeyHandler_Factory implements Factory<SonimKeyHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PersistingStorage> storageProvider;

  private final Provider<Config> configProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  public SonimKeyHandler_Factory(Provider<Context> contextProvider,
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

  /**
   * A new handler comes back from each call. A failing eager provider throws here, while a failing
   * lazy one throws only at the handler's first get() on it, possibly much later and on another
   * code path.
   */
  @Override
  public SonimKeyHandler get() {
    return newInstance(contextProvider.get(), loggerProvider.get(), storageProvider.get(), configProvider.get(), DoubleCheck.lazy(pttButtonsProvider), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(diagnosticsProvider));
  }

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public static SonimKeyHandler_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PersistingStorage> storageProvider,
      Provider<Config> configProvider, Provider<PttButtons> pttButtonsProvider,
      Provider<PttBus> pttBusProvider, Provider<Diagnostics> diagnosticsProvider) {
    return new SonimKeyHandler_Factory(contextProvider, loggerProvider, storageProvider, configProvider, pttButtonsProvider, pttBusProvider, diagnosticsProvider);
  }

  /**
   * Callers passing their own Lazy values decide themselves when buttons, bus and diagnostics are
   * fetched, bypassing the per-handler caching that get() sets up.
   */
  public static SonimKeyHandler newInstance(Context context, Logger logger,
      PersistingStorage storage, Config config, Lazy<PttButtons> pttButtonsLazy,
      Lazy<PttBus> pttBusLazy, Lazy<Diagnostics> diagnosticsLazy) {
    return new SonimKeyHandler(context, logger, storage, config, pttButtonsLazy, pttBusLazy, diagnosticsLazy);
  }
}
