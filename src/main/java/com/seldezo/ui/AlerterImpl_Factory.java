/*
 * Dagger factory that builds AlertController objects. On each get call, context, logger, config,
 * time and toast are resolved at once. The phone state monitor, audio manager, power manager,
 * vibrator, message manager and display names are wrapped in DoubleCheck.lazy, so each is resolved
 * on the first Lazy.get and then kept by that Lazy. The alert player provider is passed through
 * unwrapped, so the controller can request an AlertPlayer whenever it needs one, as its binding
 * allows.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.audio.AlertPlayer;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.Vibrator;
import com.seldezo.messages.MessageManager;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlerterImpl_Factory implements Factory<AlertController> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Time> timeProvider;

  private final Provider<MessageToast> toastProvider;

  private final Provider<PhoneCallStateMonitor> phoneStateMonitorProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<PowerManager> powerProvider;

  private final Provider<Vibrator> vibratorProvider;

  private final Provider<MessageManager> messageManagerProvider;

  /**
   * Kept as a Provider rather than a Lazy, so the controller is not limited to a single memoized
   * AlertPlayer.
   */
  private final Provider<AlertPlayer> alertPlayerFactoryProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  public AlerterImpl_Factory(Provider<Context> contextProvider, Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Time> timeProvider,
      Provider<MessageToast> toastProvider,
      Provider<PhoneCallStateMonitor> phoneStateMonitorProvider,
      Provider<AudioManager> audioManagerProvider, Provider<PowerManager> powerProvider,
      Provider<Vibrator> vibratorProvider, Provider<MessageManager> messageManagerProvider,
      Provider<AlertPlayer> alertPlayerFactoryProvider,
      Provider<DisplayNames> displayNamesProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.timeProvider = timeProvider;
    this.toastProvider = toastProvider;
    this.phoneStateMonitorProvider = phoneStateMonitorProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.powerProvider = powerProvider;
    this.vibratorProvider = vibratorProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.alertPlayerFactoryProvider = alertPlayerFactoryProvider;
    this.displayNamesProvider = displayNamesProvider;
  }

  @Override
  public AlertController get() {
    // Each call creates new Lazy wrappers, so memoized values are not shared between
    // AlertController instances built here. Dependencies a controller never uses are never built.
    return newInstance(contextProvider.get(), loggerProvider.get(), configProvider.get(), timeProvider.get(), toastProvider.get(), DoubleCheck.lazy(phoneStateMonitorProvider), DoubleCheck.lazy(audioManagerProvider), DoubleCheck.lazy(powerProvider), DoubleCheck.lazy(vibratorProvider), DoubleCheck.lazy(messageManagerProvider), alertPlayerFactoryProvider, DoubleCheck.lazy(displayNamesProvider));
  }

  /**
   * Static entry point for generated component code. It only stores the providers.
   */
  public static AlerterImpl_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<Time> timeProvider, Provider<MessageToast> toastProvider,
      Provider<PhoneCallStateMonitor> phoneStateMonitorProvider,
      Provider<AudioManager> audioManagerProvider, Provider<PowerManager> powerProvider,
      Provider<Vibrator> vibratorProvider, Provider<MessageManager> messageManagerProvider,
      Provider<AlertPlayer> alertPlayerFactoryProvider,
      Provider<DisplayNames> displayNamesProvider) {
    return new AlerterImpl_Factory(contextProvider, loggerProvider, configProvider, timeProvider, toastProvider, phoneStateMonitorProvider, audioManagerProvider, powerProvider, vibratorProvider, messageManagerProvider, alertPlayerFactoryProvider, displayNamesProvider);
  }

  /**
   * Lets callers pass their own Lazy and Provider values. The argument order must match the
   * AlertController constructor.
   */
  public static AlertController newInstance(Context context, Logger logger, Config config,
      Time time, MessageToast toast, Lazy<PhoneCallStateMonitor> phoneStateMonitor,
      Lazy<AudioManager> audioManager, Lazy<PowerManager> powerManager,
      Lazy<Vibrator> vibrator, Lazy<MessageManager> messageManager,
      Provider<AlertPlayer> alertPlayerFactory, Lazy<DisplayNames> displayNames) {
    return new AlertController(context, logger, config, time, toast, phoneStateMonitor, audioManager, powerManager, vibrator, messageManager, alertPlayerFactory, displayNames);
  }
}
