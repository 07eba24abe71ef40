/*
 * Builds PlantronicsIntentProcessor objects from five providers. get() resolves PttButtons,
 * Logger, PttKeyProcessor and MessageManager at once, in that order, and wraps the Diagnostics
 * provider in a Lazy, so diagnostics is resolved only when the processor first needs it. The
 * constructor and create() only store the providers.
 */
package com.seldezo.platform.buttons;

import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.messages.MessageManager;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlantronicsIntentProcessorUseCaseImpl_Factory implements Factory<PlantronicsIntentProcessor> {
  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  /**
   * Each parameter has a distinct type, so a call with the arguments in the wrong order fails to
   * compile instead of wiring the wrong dependency.
   */
  public PlantronicsIntentProcessorUseCaseImpl_Factory(Provider<PttButtons> pttButtonsProvider,
      Provider<Logger> loggerProvider, Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    this.pttButtonsProvider = pttButtonsProvider;
    this.loggerProvider = loggerProvider;
    this.pttKeyProcessorProvider = pttKeyProcessorProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public PlantronicsIntentProcessor get() {
    // Each get() call makes a new Lazy, so two processors built here resolve Diagnostics
    // separately; whether they end up with the same object depends on the provider's binding.
    return newInstance(pttButtonsProvider.get(), loggerProvider.get(), pttKeyProcessorProvider.get(), messageManagerProvider.get(), DoubleCheck.lazy(diagnosticsProvider));
  }

  public static PlantronicsIntentProcessorUseCaseImpl_Factory create(
      Provider<PttButtons> pttButtonsProvider, Provider<Logger> loggerProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    return new PlantronicsIntentProcessorUseCaseImpl_Factory(pttButtonsProvider, loggerProvider, pttKeyProcessorProvider, messageManagerProvider, diagnosticsProvider);
  }

  /**
   * Direct construction path for callers that already hold the four instances and a Lazy.
   */
  public static PlantronicsIntentProcessor newInstance(PttButtons pttButtons, Logger logger,
      PttKeyProcessor pttKeyProcessor, MessageManager messageManager,
      Lazy<Diagnostics> diagnostics) {
    return new PlantronicsIntentProcessor(pttButtons, logger, pttKeyProcessor, messageManager, diagnostics);
  }
}
