/*
 * Dagger factory for BluetoothInfoLogger. get() resolves a Logger, a BluetoothLeClientInterface,
 * an AudioManager and a CoroutineScope from its providers and passes them, in that order, to
 * newInstance, which calls the constructor. Each get() builds a new logger object. The scope is
 * resolved at build time, so the logger receives a ready CoroutineScope rather than a provider.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.audio.AudioManager;
import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class BluetoothInfoLoggingUseCaseImpl_Factory implements Factory<BluetoothInfoLogger> {
  private final Provider<Logger> loggerProvider;

  private final Provider<BluetoothLeClientInterface> bluetoothLeClientInterfaceProvider;

  private final Provider<AudioManager> audioManagerProvider;

  /**
   * Supplies the CoroutineScope given as the fourth constructor argument, which newInstance names
   * scope.
   */
  private final Provider<CoroutineScope> backgroundScopeProvider;

  public BluetoothInfoLoggingUseCaseImpl_Factory(Provider<Logger> loggerProvider,
      Provider<BluetoothLeClientInterface> bluetoothLeClientInterfaceProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<CoroutineScope> backgroundScopeProvider) {
    this.loggerProvider = loggerProvider;
    this.bluetoothLeClientInterfaceProvider = bluetoothLeClientInterfaceProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.backgroundScopeProvider = backgroundScopeProvider;
  }

  @Override
  public BluetoothInfoLogger get() {
    return newInstance(loggerProvider.get(), bluetoothLeClientInterfaceProvider.get(), audioManagerProvider.get(), backgroundScopeProvider.get());
  }

  public static BluetoothInfoLoggingUseCaseImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<BluetoothLeClientInterface> bluetoothLeClientInterfaceProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<CoroutineScope> backgroundScopeProvider) {
    return new BluetoothInfoLoggingUseCaseImpl_Factory(loggerProvider, bluetoothLeClientInterfaceProvider, audioManagerProvider, backgroundScopeProvider);
  }

  /**
   * Direct construction path for callers holding all four dependencies. The argument order must
   * match the constructor's.
   */
  public static BluetoothInfoLogger newInstance(Logger logger,
      BluetoothLeClientInterface bluetoothLeClientInterface, AudioManager audioManager,
      CoroutineScope scope) {
    return new BluetoothInfoLogger(logger, bluetoothLeClientInterface, audioManager, scope);
  }
}
