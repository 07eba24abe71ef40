/*
 * Builds PlantronicsIntentProcessor instances for Dagger from five providers: button list, logger,
 * key processor, message manager and diagnostics. Each get() resolves the first four immediately
 * and passes diagnostics as a DoubleCheck.lazy wrapper. Diagnostics is therefore looked up only
 * when the processor first needs it, and is then reused by that processor.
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

public final class PlantronicsIntentProcessor_Factory implements Factory<PlantronicsIntentProcessor> {
  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  public PlantronicsIntentProcessor_Factory(Provider<PttButtons> pttButtonsProvider,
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
    // A new processor is created on each call; whether the four resolved dependencies are shared
    // depends on how their providers are scoped.
    return newInstance(pttButtonsProvider.get(), loggerProvider.get(), pttKeyProcessorProvider.get(), messageManagerProvider.get(), DoubleCheck.lazy(diagnosticsProvider));
  }

  public static PlantronicsIntentProcessor_Factory create(Provider<PttButtons> pttButtonsProvider,
      Provider<Logger> loggerProvider, Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    // create only stores the providers; nothing is resolved until get() is called.
    return new PlantronicsIntentProcessor_Factory(pttButtonsProvider, loggerProvider, pttKeyProcessorProvider, messageManagerProvider, diagnosticsProvider);
  }

  public static PlantronicsIntentProcessor newInstance(PttButtons pttButtons, Logger logger,
      PttKeyProcessor pttKeyProcessor, MessageManager messageManager,
      Lazy<Diagnostics> diagnostics) {
    // newInstance skips the providers and takes ready values, so a caller can build a processor
    // with a Lazy it supplies itself.
    return new PlantronicsIntentProcessor(pttButtons, logger, pttKeyProcessor, messageManager, diagnostics);
  }
}
