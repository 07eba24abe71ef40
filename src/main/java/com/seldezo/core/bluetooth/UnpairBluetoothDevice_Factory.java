/*
 * Builds UnpairBluetoothDevice for Dagger from providers of the Bluetooth repository and a logger.
 * The constructor and create() only keep the providers. Each get() resolves both and passes them
 * to newInstance, so every call returns a new instance.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnpairBluetoothDevice_Factory implements Factory<UnpairBluetoothDevice> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  private final Provider<Logger> loggerProvider;

  public UnpairBluetoothDevice_Factory(Provider<BluetoothRepository> bluetoothRepositoryProvider,
      Provider<Logger> loggerProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public UnpairBluetoothDevice get() {
    // The repository and logger are resolved on every call, in that order, to match newInstance's
    // parameters.
    return newInstance(bluetoothRepositoryProvider.get(), loggerProvider.get());
  }

  public static UnpairBluetoothDevice_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider,
      Provider<Logger> loggerProvider) {
    return new UnpairBluetoothDevice_Factory(bluetoothRepositoryProvider, loggerProvider);
  }

  /**
   * This static path can also be used directly when both dependencies are already at hand.
   */
  public static UnpairBluetoothDevice newInstance(BluetoothRepository bluetoothRepository,
      Logger logger) {
    return new UnpairBluetoothDevice(bluetoothRepository, logger);
  }
}
