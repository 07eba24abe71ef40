/*
 * Builds ConnectedBluetoothDevicesUseCase for Dagger from a BluetoothRepository provider. create()
 * and the constructor only store the provider, and each get() resolves it and passes the
 * repository to newInstance, so every call returns a new use case.
 */
package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectedBluetoothDevicesUseCase_Factory implements Factory<ConnectedBluetoothDevicesUseCase> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  public ConnectedBluetoothDevicesUseCase_Factory(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
  }

  @Override
  public ConnectedBluetoothDevicesUseCase get() {
    // The repository is fetched when get() runs, not when the factory is built, so the provider's
    // scoping decides whether use cases share one repository.
    return newInstance(bluetoothRepositoryProvider.get());
  }

  public static ConnectedBluetoothDevicesUseCase_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    return new ConnectedBluetoothDevicesUseCase_Factory(bluetoothRepositoryProvider);
  }

  public static ConnectedBluetoothDevicesUseCase newInstance(
      BluetoothRepository bluetoothRepository) {
    return new ConnectedBluetoothDevicesUseCase(bluetoothRepository);
  }
}
