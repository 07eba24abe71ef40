/*
 * Supplies BluetoothLeConnector objects for Dagger: it keeps providers for a BluetoothRepository
 * and a Logger, and get() resolves both and constructs the connector through newInstance.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothLeConnector_Factory implements Factory<BluetoothLeConnector> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  private final Provider<Logger> loggerProvider;

  public BluetoothLeConnector_Factory(Provider<BluetoothRepository> bluetoothRepositoryProvider,
      Provider<Logger> loggerProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public BluetoothLeConnector get() {
    // Both providers are queried on each call, repository first, and a new connector is returned
    // each time.
    return newInstance(bluetoothRepositoryProvider.get(), loggerProvider.get());
  }

  public static BluetoothLeConnector_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider, Provider<Logger> loggerProvider) {
    return new BluetoothLeConnector_Factory(bluetoothRepositoryProvider, loggerProvider);
  }

  /**
   * Builds a connector from values that are already resolved.
   */
  public static BluetoothLeConnector newInstance(BluetoothRepository bluetoothRepository,
      Logger logger) {
    return new BluetoothLeConnector(bluetoothRepository, logger);
  }
}
