package com.seldezo.platform.buttons;

import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.pttbuttons.PttKeyProcessor;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() resolves the logger and key processor at once, but wraps the diagnostics provider in
 * DoubleCheck.lazy. Diagnostics is therefore obtained only when the processor first asks for it,
 * and is then cached.
 */
public final class CodaIntentProcessor_Factory implements Factory<CodaIntentProcessor> {
  private final Provider<Logger> loggerProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  public CodaIntentProcessor_Factory(Provider<Logger> loggerProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    this.loggerProvider = loggerProvider;
    this.pttKeyProcessorProvider = pttKeyProcessorProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public CodaIntentProcessor get() {
    // Each call makes a new processor and a new lazy wrapper, so the cached diagnostics value
    // belongs to one processor and is not shared across calls.
    return newInstance(loggerProvider.get(), pttKeyProcessorProvider.get(), DoubleCheck.lazy(diagnosticsProvider));
  }

  public static CodaIntentProcessor_Factory create(Provider<Logger> loggerProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    // Because the factory carries its providers, each call returns a new factory rather than a
    // shared instance.
    return new CodaIntentProcessor_Factory(loggerProvider, pttKeyProcessorProvider, diagnosticsProvider);
  }

  public static CodaIntentProcessor newInstance(Logger logger, PttKeyProcessor pttKeyProcessor,
      Lazy<Diagnostics> diagnostics) {
    return new CodaIntentProcessor(logger, pttKeyProcessor, diagnostics);
  }
}
