/*
 * Dagger factory for ConnectedBluetoothDevicesUseCase. get() resolves the BluetoothRepository and
 * passes it to newInstance, which calls the constructor, so each call returns a new use case.
 */
package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetConnectedDevicesUseCaseImpl_Factory implements Factory<ConnectedBluetoothDevicesUseCase> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  public GetConnectedDevicesUseCaseImpl_Factory(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
  }

  @Override
  public ConnectedBluetoothDevicesUseCase get() {
    return newInstance(bluetoothRepositoryProvider.get());
  }

  public static GetConnectedDevicesUseCaseImpl_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    return new GetConnectedDevicesUseCaseImpl_Factory(bluetoothRepositoryProvider);
  }

  /**
   * Builds the use case directly from a repository the caller already has.
   */
  public static ConnectedBluetoothDevicesUseCase newInstance(
      BluetoothRepository bluetoothRepository) {
    return new ConnectedBluetoothDevicesUseCase(bluetoothRepository);
  }
}
