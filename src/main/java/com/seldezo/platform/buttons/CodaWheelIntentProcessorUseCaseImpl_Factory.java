/*
 * Builds CodaIntentProcessor objects from three providers. get() pulls a Logger and a
 * PttKeyProcessor at once, but hands Diagnostics over as a Lazy, so that dependency is not
 * resolved while the processor is being built.
 */
package com.seldezo.platform.buttons;

import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.pttbuttons.PttKeyProcessor;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CodaWheelIntentProcessorUseCaseImpl_Factory implements Factory<CodaIntentProcessor> {
  private final Provider<Logger> loggerProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  public CodaWheelIntentProcessorUseCaseImpl_Factory(Provider<Logger> loggerProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    this.loggerProvider = loggerProvider;
    this.pttKeyProcessorProvider = pttKeyProcessorProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public CodaIntentProcessor get() {
    // DoubleCheck.lazy defers diagnosticsProvider.get() until the processor first calls
    // Lazy.get(), then caches that result for later calls on the same Lazy.
    return newInstance(loggerProvider.get(), pttKeyProcessorProvider.get(), DoubleCheck.lazy(diagnosticsProvider));
  }

  public static CodaWheelIntentProcessorUseCaseImpl_Factory create(
      Provider<Logger> loggerProvider, Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    return new CodaWheelIntentProcessorUseCaseImpl_Factory(loggerProvider, pttKeyProcessorProvider, diagnosticsProvider);
  }

  /**
   * Takes the Lazy itself, so callers outside the graph choose how and when Diagnostics is
   * resolved.
   */
  public static CodaIntentProcessor newInstance(Logger logger, PttKeyProcessor pttKeyProcessor,
      Lazy<Diagnostics> diagnostics) {
    return new CodaIntentProcessor(logger, pttKeyProcessor, diagnostics);
  }
}
