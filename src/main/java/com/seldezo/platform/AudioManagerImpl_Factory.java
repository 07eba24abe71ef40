/*
 * Assembles an AudioRouter for Dagger from sixteen providers, which the constructor only stores.
 * On each get(), most providers are read at once and their values are passed on. Four dependencies
 * are wrapped as Lazy, so they are created only when the router first asks for them. The USB data
 * source provider is passed through unchanged, so the router can read it as often as it needs.
 * newInstance then forwards everything to the AudioRouter constructor by position.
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

public final class AudioManagerImpl_Factory implements Factory<AudioRouter> {
  private final Provider<Context> contextProvider;

  private final Provider<Config> configProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<BluetoothLeClientInterface> bleClientProvider;

  private final Provider<BluetoothDisconnectionAlertManager> bluetoothDisconnectionAlertManagerProvider;

  private final Provider<MediaButtonHandler> handleMediaButtonUseCaseProvider;

  private final Provider<UsbDataSource> usbDataSourceProvider;

  /**
   * There are two providers of the same SilencePlayer type, told apart only by position. Swapping
   * them in any argument list here would still compile and would give the router the wrong player.
   */
  private final Provider<SilencePlayer> silencePlayerProvider;

  private final Provider<SilencePlayer> silencePlayerMediaPlayerProvider;

  private final Provider<ScoController> scoStarterUseCaseProvider;

  /**
   * Only stores the providers; no dependency is created until get() runs.
   */
  public AudioManagerImpl_Factory(Provider<Context> contextProvider, Provider<Config> configProvider,
      Provider<Logger> loggerProvider, Provider<Runner> uiRunnerProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Time> timeProvider,
      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<PttBus> pttBusProvider,
      Provider<BluetoothLeClientInterface> bleClientProvider,
      Provider<BluetoothDisconnectionAlertManager> bluetoothDisconnectionAlertManagerProvider,
      Provider<MediaButtonHandler> handleMediaButtonUseCaseProvider,
      Provider<UsbDataSource> usbDataSourceProvider,
      Provider<SilencePlayer> silencePlayerProvider,
      Provider<SilencePlayer> silencePlayerMediaPlayerProvider,
      Provider<ScoController> scoStarterUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.timeProvider = timeProvider;
    this.phoneCallStateMonitorProvider = phoneCallStateMonitorProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.pttBusProvider = pttBusProvider;
    this.bleClientProvider = bleClientProvider;
    this.bluetoothDisconnectionAlertManagerProvider = bluetoothDisconnectionAlertManagerProvider;
    this.handleMediaButtonUseCaseProvider = handleMediaButtonUseCaseProvider;
    this.usbDataSourceProvider = usbDataSourceProvider;
    this.silencePlayerProvider = silencePlayerProvider;
    this.silencePlayerMediaPlayerProvider = silencePlayerMediaPlayerProvider;
    this.scoStarterUseCaseProvider = scoStarterUseCaseProvider;
  }

  @Override
  public AudioRouter get() {
    // Java evaluates these arguments left to right, so the eager .get() calls run in this order
    // before the router exists. DoubleCheck.lazy gives each new router its own Lazy, which calls
    // the provider on first access and caches that result; the phone-call monitor, diagnostics,
    // PTT bus and BLE client are therefore not created here. The USB provider is passed unwrapped,
    // so every read the router makes goes back to it. Each call builds a new router.
    return newInstance(contextProvider.get(), configProvider.get(), loggerProvider.get(), uiRunnerProvider.get(), powerManagerProvider.get(), timeProvider.get(), DoubleCheck.lazy(phoneCallStateMonitorProvider), DoubleCheck.lazy(diagnosticsProvider), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(bleClientProvider), bluetoothDisconnectionAlertManagerProvider.get(), handleMediaButtonUseCaseProvider.get(), usbDataSourceProvider, silencePlayerProvider.get(), silencePlayerMediaPlayerProvider.get(), scoStarterUseCaseProvider.get());
  }

  /**
   * Takes the same sixteen providers in the same order as the constructor, which it simply calls.
   */
  public static AudioManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<Config> configProvider, Provider<Logger> loggerProvider,
      Provider<Runner> uiRunnerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<Time> timeProvider, Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<PttBus> pttBusProvider,
      Provider<BluetoothLeClientInterface> bleClientProvider,
      Provider<BluetoothDisconnectionAlertManager> bluetoothDisconnectionAlertManagerProvider,
      Provider<MediaButtonHandler> handleMediaButtonUseCaseProvider,
      Provider<UsbDataSource> usbDataSourceProvider,
      Provider<SilencePlayer> silencePlayerProvider,
      Provider<SilencePlayer> silencePlayerMediaPlayerProvider,
      Provider<ScoController> scoStarterUseCaseProvider) {
    return new AudioManagerImpl_Factory(contextProvider, configProvider, loggerProvider, uiRunnerProvider, powerManagerProvider, timeProvider, phoneCallStateMonitorProvider, diagnosticsProvider, pttBusProvider, bleClientProvider, bluetoothDisconnectionAlertManagerProvider, handleMediaButtonUseCaseProvider, usbDataSourceProvider, silencePlayerProvider, silencePlayerMediaPlayerProvider, scoStarterUseCaseProvider);
  }

  /**
   * Where get() supplies wrappers, this takes four Lazy values and one raw Provider. Direct
   * callers must therefore wrap those dependencies themselves instead of passing plain objects.
   */
  public static AudioRouter newInstance(Context context, Config config, Logger logger,
      Runner uiRunner, PowerManager powerManager, Time time,
      Lazy<PhoneCallStateMonitor> phoneCallStateMonitor, Lazy<Diagnostics> diagnostics,
      Lazy<PttBus> pttBus, Lazy<BluetoothLeClientInterface> bleClient,
      BluetoothDisconnectionAlertManager bluetoothDisconnectionAlertManager,
      MediaButtonHandler handleMediaButtonUseCase, Provider<UsbDataSource> usbDataSourceProvider,
      SilencePlayer silencePlayer, SilencePlayer silencePlayerMediaPlayer,
      ScoController scoStarterUseCase) {
    // Passes the Lazy wrappers and the USB provider on unopened, so none of those dependencies is
    // created during this call.
    return new AudioRouter(context, config, logger, uiRunner, powerManager, time, phoneCallStateMonitor, diagnostics, pttBus, bleClient, bluetoothDisconnectionAlertManager, handleMediaButtonUseCase, usbDataSourceProvider, silencePlayer, silencePlayerMediaPlayer, scoStarterUseCase);
  }
}
