/*
 * Dagger factory for BluetoothLeConnector. get() resolves a BluetoothRepository and a Logger and
 * passes them to newInstance, which calls the constructor, so every get() returns a new connector.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothLeConnectUseCaseImpl_Factory implements Factory<BluetoothLeConnector> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  private final Provider<Logger> loggerProvider;

  public BluetoothLeConnectUseCaseImpl_Factory(
      Provider<BluetoothRepository> bluetoothRepositoryProvider, Provider<Logger> loggerProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public BluetoothLeConnector get() {
    // Both providers are resolved before construction, the repository first.
    return newInstance(bluetoothRepositoryProvider.get(), loggerProvider.get());
  }

  public static BluetoothLeConnectUseCaseImpl_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider, Provider<Logger> loggerProvider) {
    return new BluetoothLeConnectUseCaseImpl_Factory(bluetoothRepositoryProvider, loggerProvider);
  }

  /**
   * Static path for callers that already hold both dependencies. The repository comes first,
   * matching the constructor.
   */
  public static BluetoothLeConnector newInstance(BluetoothRepository bluetoothRepository,
      Logger logger) {
    return new BluetoothLeConnector(bluetoothRepository, logger);
  }
}
