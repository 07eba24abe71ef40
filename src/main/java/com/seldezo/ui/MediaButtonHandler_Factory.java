/*
 * Builds MediaButtonHandler instances for Dagger from three providers. Each get call pulls a fresh
 * logger and key processor, but passes the audio manager as its provider, so the handler resolves
 * that dependency itself later. create only wraps the providers, while newInstance builds a
 * handler from values supplied directly.
 */
package com.seldezo.ui;

import com.seldezo.audio.AudioManager;
import com.seldezo.core.Logger;
import com.seldezo.pttbuttons.PttKeyProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaButtonHandler_Factory implements Factory<MediaButtonHandler> {
  private final Provider<Logger> loggerProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final Provider<AudioManager> audioManagerProvider;

  public MediaButtonHandler_Factory(Provider<Logger> loggerProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<AudioManager> audioManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.pttKeyProcessorProvider = pttKeyProcessorProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public MediaButtonHandler get() {
    return newInstance(loggerProvider.get(), pttKeyProcessorProvider.get(), audioManagerProvider);
  }

  public static MediaButtonHandler_Factory create(Provider<Logger> loggerProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<AudioManager> audioManagerProvider) {
    return new MediaButtonHandler_Factory(loggerProvider, pttKeyProcessorProvider, audioManagerProvider);
  }

  public static MediaButtonHandler newInstance(com.seldezo.core.Logger logger,
      PttKeyProcessor pttKeyProcessor, Provider<AudioManager> audioManager) {
    return new MediaButtonHandler(logger, pttKeyProcessor, audioManager);
  }
}
