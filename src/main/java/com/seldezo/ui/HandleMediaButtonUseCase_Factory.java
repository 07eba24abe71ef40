/*
 * Builds MediaButtonHandler objects for Dagger from three providers held since construction. get()
 * resolves the logger and key processor at call time, while the audio manager provider is handed
 * over unresolved. newInstance performs the same construction for callers that already hold the
 * first two values.
 */
package com.seldezo.ui;

import com.seldezo.audio.AudioManager;
import com.seldezo.core.Logger;
import com.seldezo.pttbuttons.PttKeyProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandleMediaButtonUseCase_Factory implements Factory<MediaButtonHandler> {
  private final Provider<Logger> loggerProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final Provider<AudioManager> audioManagerProvider;

  public HandleMediaButtonUseCase_Factory(Provider<Logger> loggerProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<AudioManager> audioManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.pttKeyProcessorProvider = pttKeyProcessorProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public MediaButtonHandler get() {
    // Nothing here caches the handler, so two get() calls yield two handlers, each with its own
    // reads of the logger and key processor providers.
    return newInstance(loggerProvider.get(), pttKeyProcessorProvider.get(), audioManagerProvider);
  }

  public static HandleMediaButtonUseCase_Factory create(Provider<Logger> loggerProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<AudioManager> audioManagerProvider) {
    return new HandleMediaButtonUseCase_Factory(loggerProvider, pttKeyProcessorProvider, audioManagerProvider);
  }

  public static MediaButtonHandler newInstance(Logger logger, PttKeyProcessor pttKeyProcessor,
      Provider<AudioManager> audioManagerProvider) {
    return new MediaButtonHandler(logger, pttKeyProcessor, audioManagerProvider);
  }
}
