/*
 * Builds UnconnectedBluetoothDevicesUseCase for Dagger from a BluetoothRepository provider.
 * create() and the constructor only store the provider, and each get() resolves it and calls
 * newInstance, giving a new use case per call.
 */
package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnconnectedBluetoothDevicesUseCase_Factory implements Factory<UnconnectedBluetoothDevicesUseCase> {
  private final Provider<BluetoothRepository> repositoryProvider;

  public UnconnectedBluetoothDevicesUseCase_Factory(
      Provider<BluetoothRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UnconnectedBluetoothDevicesUseCase get() {
    // The repository is fetched at call time, so the provider's scope decides whether use cases
    // share it.
    return newInstance(repositoryProvider.get());
  }

  public static UnconnectedBluetoothDevicesUseCase_Factory create(
      Provider<BluetoothRepository> repositoryProvider) {
    return new UnconnectedBluetoothDevicesUseCase_Factory(repositoryProvider);
  }

  public static UnconnectedBluetoothDevicesUseCase newInstance(BluetoothRepository repository) {
    return new UnconnectedBluetoothDevicesUseCase(repository);
  }
}
