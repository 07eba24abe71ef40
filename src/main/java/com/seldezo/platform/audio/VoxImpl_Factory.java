/*
 * Dagger factory that builds VoxController instances. It is created with six providers: logger,
 * time source, message manager, audio manager, alerter and config. Each get() pulls one value from
 * every provider and passes them to newInstance, which calls the VoxController constructor in that
 * same order. The factory keeps no VoxController itself, so any sharing of instances depends on
 * the providers and on how the component scopes this factory.
 */
package com.seldezo.platform.audio;

import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.core.Alerter;
import com.seldezo.messages.MessageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class VoxImpl_Factory implements Factory<VoxController> {
  /**
   * The providers are stored unresolved; they are only queried inside get().
   */
  private final Provider<com.seldezo.core.Logger> loggerProvider;

  private final Provider<com.seldezo.util.Time> timeProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<Config> configProvider;

  public VoxImpl_Factory(
      Provider<com.seldezo.core.Logger> loggerProvider,
      Provider<com.seldezo.util.Time> timeProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<Alerter> alerterProvider,
      Provider<Config> configProvider) {
    this.loggerProvider = loggerProvider;
    this.timeProvider = timeProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.alerterProvider = alerterProvider;
    this.configProvider = configProvider;
  }

  @Override
  public VoxController get() {
    // The providers are queried in constructor-parameter order on every call, so each call builds
    // a new controller from whatever the providers return at that moment.
    return newInstance(loggerProvider.get(), timeProvider.get(), messageManagerProvider.get(), audioManagerProvider.get(), alerterProvider.get(), configProvider.get());
  }

  public static VoxImpl_Factory create(
      Provider<com.seldezo.core.Logger> loggerProvider,
      Provider<com.seldezo.util.Time> timeProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<Alerter> alerterProvider,
      Provider<Config> configProvider) {
    // create does no caching; each call wraps the given providers in a new factory.
    return new VoxImpl_Factory(loggerProvider, timeProvider, messageManagerProvider, audioManagerProvider, alerterProvider, configProvider);
  }

  public static VoxController newInstance(
      com.seldezo.core.Logger logger,
      com.seldezo.util.Time time,
      MessageManager messageManager,
      AudioManager audioManager,
      Alerter alerter,
      Config config) {
    // Builds a controller directly from already-resolved dependencies, bypassing the providers.
    return new VoxController(logger, time, messageManager, audioManager, alerter, config);
  }
}
