/*
 * Supplies BluetoothInfoLogger objects for Dagger from four providers: a Logger, a
 * BluetoothLeClientInterface, an AudioManager and a background CoroutineScope. get() resolves all
 * four on each call and passes them in that order to newInstance, which runs the constructor, and
 * create() builds the factory from the same providers.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.audio.AudioManager;
import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class BluetoothInfoLogger_Factory implements Factory<BluetoothInfoLogger> {
  private final Provider<Logger> loggerProvider;

  private final Provider<BluetoothLeClientInterface> bluetoothLeClientInterfaceProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<CoroutineScope> backgroundScopeProvider;

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public BluetoothInfoLogger_Factory(Provider<Logger> loggerProvider,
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
    // A new BluetoothInfoLogger is built on every call, each one from values fetched fresh from
    // the four providers.
    return newInstance(loggerProvider.get(), bluetoothLeClientInterfaceProvider.get(), audioManagerProvider.get(), backgroundScopeProvider.get());
  }

  public static BluetoothInfoLogger_Factory create(Provider<Logger> loggerProvider,
      Provider<BluetoothLeClientInterface> bluetoothLeClientInterfaceProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<CoroutineScope> backgroundScopeProvider) {
    return new BluetoothInfoLogger_Factory(loggerProvider, bluetoothLeClientInterfaceProvider, audioManagerProvider, backgroundScopeProvider);
  }

  /**
   * Constructs the logger from values already resolved; get() delegates here.
   */
  public static BluetoothInfoLogger newInstance(Logger logger,
      BluetoothLeClientInterface bluetoothLeClientInterface, AudioManager audioManager,
      CoroutineScope backgroundScope) {
    return new BluetoothInfoLogger(logger, bluetoothLeClientInterface, audioManager, backgroundScope);
  }
}
