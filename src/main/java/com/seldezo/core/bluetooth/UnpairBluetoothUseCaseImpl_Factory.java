/*
 * Builds UnpairBluetoothDevice for Dagger, the same type and dependencies that
 * UnpairBluetoothDevice_Factory uses: a Bluetooth repository and a logger. The constructor and
 * create() only store the providers. Each get() resolves both and builds a new instance through
 * newInstance.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnpairBluetoothUseCaseImpl_Factory implements Factory<UnpairBluetoothDevice> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  private final Provider<Logger> loggerProvider;

  public UnpairBluetoothUseCaseImpl_Factory(
      Provider<BluetoothRepository> bluetoothRepositoryProvider, Provider<Logger> loggerProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public UnpairBluetoothDevice get() {
    // Both providers are resolved on each call, so sharing of the repository or logger follows the
    // providers' scopes, not this factory.
    return newInstance(bluetoothRepositoryProvider.get(), loggerProvider.get());
  }

  public static UnpairBluetoothUseCaseImpl_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider,
      Provider<Logger> loggerProvider) {
    return new UnpairBluetoothUseCaseImpl_Factory(bluetoothRepositoryProvider, loggerProvider);
  }

  /**
   * Callers that already hold both dependencies can call this directly, without a factory.
   */
  public static UnpairBluetoothDevice newInstance(BluetoothRepository bluetoothRepository,
      Logger logger) {
    return new UnpairBluetoothDevice(bluetoothRepository, logger);
  }
}
