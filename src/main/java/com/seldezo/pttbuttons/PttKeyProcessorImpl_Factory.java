/*
 * Dagger factory that assembles a PttButtonManager3 from fourteen dependencies on each get().
 * Seven are resolved to instances during get(): PttButtons, ContactSelector, the UI Runner,
 * Logger, Config, Time and PowerManager. Four go through as raw Providers (AudioManager,
 * MessageManager, ForegroundActivityTracker, SdkHelper), which the processor may call any number
 * of times. The last three (PttBus, VoiceCommands, Diagnostics) go through as DoubleCheck Lazy
 * wrappers, resolved at most once per processor.
 */
package com.seldezo.pttbuttons;

import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SdkHelper;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.messages.MessageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.speech.VoiceCommands;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new PttButtonManager3 on each get(). Its dependencies reach it in three forms, and
 * which form each gets decides when it is created.
 */
public final class PttKeyProcessorImpl_Factory implements Factory<PttButtonManager3> {
  /**
   * Resolved first in get(), so a failure building PttButtons prevents every other dependency
   * lookup.
   */
  private final Provider<PttButtons> pttButtonsProvider;

  /**
   * Forwarded unresolved; the processor can call it again for each use, so it sees whatever the
   * binding returns each time.
   */
  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  /**
   * Resolved during get() to one Runner instance that the new processor receives.
   */
  private final Provider<Runner> uiRunnerProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<SdkHelper> sdkHelperProvider;

  /**
   * Wrapped per get() in DoubleCheck.lazy, as are the voiceCommands and diagnostics providers, so
   * their targets need not exist when the processor is built.
   */
  private final Provider<PttBus> pttBusProvider;

  private final Provider<VoiceCommands> voiceCommandsProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  /**
   * Stores the fourteen providers in the same order create() takes them; no provider is called
   * here.
   */
  public PttKeyProcessorImpl_Factory(Provider<PttButtons> pttButtonsProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<Runner> uiRunnerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<Time> timeProvider, Provider<PowerManager> powerManagerProvider,
      Provider<SdkHelper> sdkHelperProvider, Provider<PttBus> pttBusProvider,
      Provider<VoiceCommands> voiceCommandsProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    this.pttButtonsProvider = pttButtonsProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.timeProvider = timeProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.sdkHelperProvider = sdkHelperProvider;
    this.pttBusProvider = pttBusProvider;
    this.voiceCommandsProvider = voiceCommandsProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public PttButtonManager3 get() {
    // Eager get() calls run left to right from pttButtonsProvider to powerManagerProvider, with
    // the untouched Providers in between. An exception from any of them aborts before the Lazy
    // wrappers are created or the processor is constructed. Example: if configProvider.get()
    // throws, timeProvider and powerManagerProvider are never consulted.
    return newInstance(pttButtonsProvider.get(), audioManagerProvider, contactSelectorProvider.get(), uiRunnerProvider.get(), messageManagerProvider, foregroundActivityTrackerProvider, loggerProvider.get(), configProvider.get(), timeProvider.get(), powerManagerProvider.get(), sdkHelperProvider, DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(voiceCommandsProvider), DoubleCheck.lazy(diagnosticsProvider));
  }

  /**
   * Static equivalent of the constructor, taking the same fourteen providers.
   */
  public static PttKeyProcessorImpl_Factory create(Provider<PttButtons> pttButtonsProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<Runner> uiRunnerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<Time> timeProvider, Provider<PowerManager> powerManagerProvider,
      Provider<SdkHelper> sdkHelperProvider, Provider<PttBus> pttBusProvider,
      Provider<VoiceCommands> voiceCommandsProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    return new PttKeyProcessorImpl_Factory(pttButtonsProvider, audioManagerProvider, contactSelectorProvider, uiRunnerProvider, messageManagerProvider, foregroundActivityTrackerProvider, loggerProvider, configProvider, timeProvider, powerManagerProvider, sdkHelperProvider, pttBusProvider, voiceCommandsProvider, diagnosticsProvider);
  }

  /**
   * Builds a processor from values the caller has already resolved. Parameters named Provider
   * accept Lazy or Provider exactly as typed, and the order matches the PttButtonManager3
   * constructor.
   */
  public static PttButtonManager3 newInstance(PttButtons pttButtons,
      Provider<AudioManager> audioManagerProvider, ContactSelector contactSelector,
      Runner uiRunner, Provider<MessageManager> messageManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider, Logger logger,
      Config config, Time time, PowerManager powerManager,
      Provider<SdkHelper> sdkHelperProvider, Lazy<PttBus> pttBusProvider,
      Lazy<VoiceCommands> voiceCommandsProvider, Lazy<Diagnostics> diagnosticsProvider) {
    // Lazy and Provider arguments are passed unchanged, so the processor alone decides when
    // PttBus, VoiceCommands, Diagnostics, AudioManager, MessageManager, ForegroundActivityTracker
    // and SdkHelper are resolved.
    return new PttButtonManager3(pttButtons, audioManagerProvider, contactSelector, uiRunner, messageManagerProvider, foregroundActivityTrackerProvider, logger, config, time, powerManager, sdkHelperProvider, pttBusProvider, voiceCommandsProvider, diagnosticsProvider);
  }
}
