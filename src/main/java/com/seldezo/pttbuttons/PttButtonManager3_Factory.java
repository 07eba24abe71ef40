/*
 * Builds PttButtonManager3 instances from fourteen injected providers, using Dagger's Factory
 * contract. The static create method wraps the providers in a factory, and get() hands them to
 * newInstance in one of three ways. Some are resolved at once, some are passed on as providers,
 * and some are wrapped as Lazy. newInstance can also be called directly with ready values, which
 * skips the providers entirely.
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

public final class PttButtonManager3_Factory implements Factory<PttButtonManager3> {
  /**
   * Nothing is requested from these providers until get() runs, so building the factory creates
   * none of the manager's dependencies.
   */
  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<SdkHelper> sdkHelperProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<VoiceCommands> voiceCommandsProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  /**
   * Stores the providers without checking them, so a null provider only fails when get() calls it.
   */
  public PttButtonManager3_Factory(Provider<PttButtons> pttButtonsProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<Runner> uiRunnerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<Logger> loggerProvider,
      Provider<Config> configProvider,
      Provider<Time> timeProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<SdkHelper> sdkHelperProvider,
      Provider<PttBus> pttBusProvider,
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

  /**
   * Each call builds a new manager; nothing is cached across calls to get().
   */
  @Override
  public PttButtonManager3 get() {
    // Seven dependencies are resolved here: buttons, contact selector, UI runner, logger, config,
    // time and power manager. Four go through as Provider for the manager to request later: audio
    // manager, message manager, foreground tracker and SDK helper. The bus, voice commands and
    // diagnostics each get a fresh DoubleCheck Lazy per call, so within one manager each is
    // obtained at most once, on its first get().
    return newInstance(pttButtonsProvider.get(), audioManagerProvider, contactSelectorProvider.get(), uiRunnerProvider.get(), messageManagerProvider, foregroundActivityTrackerProvider, loggerProvider.get(), configProvider.get(), timeProvider.get(), powerManagerProvider.get(), sdkHelperProvider, DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(voiceCommandsProvider), DoubleCheck.lazy(diagnosticsProvider));
  }

  /**
   * Static entry point that only wraps the given providers; no dependency is resolved until get()
   * is called on the result.
   */
  public static PttButtonManager3_Factory create(Provider<PttButtons> pttButtonsProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<Runner> uiRunnerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<Logger> loggerProvider,
      Provider<Config> configProvider,
      Provider<Time> timeProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<SdkHelper> sdkHelperProvider,
      Provider<PttBus> pttBusProvider,
      Provider<VoiceCommands> voiceCommandsProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    return new PttButtonManager3_Factory(pttButtonsProvider, audioManagerProvider, contactSelectorProvider, uiRunnerProvider, messageManagerProvider, foregroundActivityTrackerProvider, loggerProvider, configProvider, timeProvider, powerManagerProvider, sdkHelperProvider, pttBusProvider, voiceCommandsProvider, diagnosticsProvider);
  }

  /**
   * Lets callers supply already-chosen values and Lazy wrappers instead of providers; the
   * arguments go to the PttButtonManager3 constructor in this exact order.
   */
  public static PttButtonManager3 newInstance(PttButtons pttButtons,
      Provider<AudioManager> audioManagerProvider,
      ContactSelector contactSelector,
      Runner uiRunner,
      Provider<MessageManager> messageManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Logger logger,
      Config config,
      Time time,
      PowerManager powerManager,
      Provider<SdkHelper> sdkHelperProvider,
      Lazy<PttBus> pttBusProvider,
      Lazy<VoiceCommands> voiceCommandsProvider,
      Lazy<Diagnostics> diagnosticsProvider) {
    return new PttButtonManager3(pttButtons, audioManagerProvider, contactSelector, uiRunner, messageManagerProvider, foregroundActivityTrackerProvider, logger, config, time, powerManager, sdkHelperProvider, pttBusProvider, voiceCommandsProvider, diagnosticsProvider);
  }
}
