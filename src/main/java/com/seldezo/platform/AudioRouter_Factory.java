/*
 * Builds an AudioRouter from sixteen injected providers, resolving each dependency only when get()
 * is called. Eleven are fetched immediately. Four are wrapped as cached Lazy handles, so their
 * providers run only when AudioRouter first asks for them. The UsbDataSource provider is passed
 * through untouched, so AudioRouter can request it itself on demand. The static create method
 * constructs the factory, and get() delegates to newInstance, the one place the AudioRouter
 * constructor is called.
 */
package com.seldezo.platform;

import android.content.Context;

import com.seldezo.audio.SilencePlayer;
import com.seldezo.config.Config;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.bluetooth.BluetoothDisconnectionAlertManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.usb.UsbDataSource;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.MediaButtonHandler;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @see AudioRouter
 */
public final class AudioRouter_Factory implements Factory<AudioRouter> {
  /**
   * Provider fields are fixed at construction and are only dereferenced inside get().
   */
  private final Provider<Context> contextProvider;

  private final Provider<Config> configProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Runner> runnerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<BluetoothLeClientInterface> bleClientProvider;

  private final Provider<BluetoothDisconnectionAlertManager> bluetoothDisconnectionAlertManagerProvider;

  private final Provider<MediaButtonHandler> mediaButtonHandlerProvider;

  private final Provider<UsbDataSource> usbDataSourceProvider;

  /**
   * Two providers of the same SilencePlayer type are told apart only by position; swapping them in
   * the constructor, create or newInstance would silently swap the players AudioRouter receives.
   */
  private final Provider<SilencePlayer> silencePlayerAudioTrackProvider;

  private final Provider<SilencePlayer> silencePlayerMediaPlayerProvider;

  private final Provider<ScoController> scoControllerProvider;

  /**
   * Only stores the providers, so no dependency is created until get(), and a failing or null
   * provider surfaces there rather than here.
   */
  public AudioRouter_Factory(Provider<Context> contextProvider, Provider<Config> configProvider,
      Provider<Logger> loggerProvider, Provider<Runner> runnerProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Time> timeProvider,
      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<PttBus> pttBusProvider,
      Provider<BluetoothLeClientInterface> bleClientProvider,
      Provider<BluetoothDisconnectionAlertManager> bluetoothDisconnectionAlertManagerProvider,
      Provider<MediaButtonHandler> mediaButtonHandlerProvider, Provider<UsbDataSource> usbDataSourceProvider,
      Provider<SilencePlayer> silencePlayerAudioTrackProvider,
      Provider<SilencePlayer> silencePlayerMediaPlayerProvider,
      Provider<ScoController> scoControllerProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.runnerProvider = runnerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.timeProvider = timeProvider;
    this.phoneCallStateMonitorProvider = phoneCallStateMonitorProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.pttBusProvider = pttBusProvider;
    this.bleClientProvider = bleClientProvider;
    this.bluetoothDisconnectionAlertManagerProvider = bluetoothDisconnectionAlertManagerProvider;
    this.mediaButtonHandlerProvider = mediaButtonHandlerProvider;
    this.usbDataSourceProvider = usbDataSourceProvider;
    this.silencePlayerAudioTrackProvider = silencePlayerAudioTrackProvider;
    this.silencePlayerMediaPlayerProvider = silencePlayerMediaPlayerProvider;
    this.scoControllerProvider = scoControllerProvider;
  }

  @Override
  public AudioRouter get() {
    // Each call builds a new AudioRouter and calls get() again on the eleven eager providers.
    // DoubleCheck.lazy wraps the phone-call monitor, diagnostics, PTT bus and BLE client so each
    // resolves at most once, on its first get(), and then returns the cached value. The argument
    // order must match newInstance exactly, since both silence players share a type.
    return newInstance(contextProvider.get(), configProvider.get(), loggerProvider.get(), runnerProvider.get(), powerManagerProvider.get(), timeProvider.get(), DoubleCheck.lazy(phoneCallStateMonitorProvider), DoubleCheck.lazy(diagnosticsProvider), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(bleClientProvider), bluetoothDisconnectionAlertManagerProvider.get(), mediaButtonHandlerProvider.get(), usbDataSourceProvider, silencePlayerAudioTrackProvider.get(), silencePlayerMediaPlayerProvider.get(), scoControllerProvider.get());
  }

  /**
   * Static equivalent of the constructor with no validation, so a null provider is only noticed
   * when get() dereferences it.
   */
  public static AudioRouter_Factory create(Provider<Context> contextProvider,
      Provider<Config> configProvider, Provider<Logger> loggerProvider,
      Provider<Runner> runnerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<Time> timeProvider, Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<PttBus> pttBusProvider,
      Provider<BluetoothLeClientInterface> bleClientProvider,
      Provider<BluetoothDisconnectionAlertManager> bluetoothDisconnectionAlertManagerProvider,
      Provider<MediaButtonHandler> mediaButtonHandlerProvider, Provider<UsbDataSource> usbDataSourceProvider,
      Provider<SilencePlayer> silencePlayerAudioTrackProvider,
      Provider<SilencePlayer> silencePlayerMediaPlayerProvider,
      Provider<ScoController> scoControllerProvider) {
    return new AudioRouter_Factory(contextProvider, configProvider, loggerProvider, runnerProvider, powerManagerProvider, timeProvider, phoneCallStateMonitorProvider, diagnosticsProvider, pttBusProvider, bleClientProvider, bluetoothDisconnectionAlertManagerProvider, mediaButtonHandlerProvider, usbDataSourceProvider, silencePlayerAudioTrackProvider, silencePlayerMediaPlayerProvider, scoControllerProvider);
  }

  /**
   * Constructs the AudioRouter from values that are already resolved, letting a caller supply its
   * own Lazy handles and UsbDataSource provider without going through the stored providers.
   */
  public static AudioRouter newInstance(Context context, Config config, Logger logger,
      Runner runner, PowerManager powerManager, Time time,
      Lazy<PhoneCallStateMonitor> phoneCallStateMonitorLazy, Lazy<Diagnostics> diagnosticsLazy,
      Lazy<PttBus> pttBusLazy, Lazy<BluetoothLeClientInterface> bleClientLazy,
      BluetoothDisconnectionAlertManager bluetoothDisconnectionAlertManager,
      MediaButtonHandler mediaButtonHandler, Provider<UsbDataSource> usbDataSourceProvider,
      SilencePlayer silencePlayerAudioTrack, SilencePlayer silencePlayerMediaPlayer,
      ScoController scoController) {
    return new AudioRouter(context, config, logger, runner, powerManager, time, phoneCallStateMonitorLazy, diagnosticsLazy, pttBusLazy, bleClientLazy, bluetoothDisconnectionAlertManager, mediaButtonHandler, usbDataSourceProvider, silencePlayerAudioTrack, silencePlayerMediaPlayer, scoController);
  }
}
