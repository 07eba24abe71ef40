/*
 * Builds RepairBluetoothDeviceUseCase for Dagger from a BluetoothRepository and an
 * UnpairBluetoothUseCase, the same type and dependencies that RepairBluetoothDeviceUseCase_Factory
 * uses. The constructor and create() only store the providers.
 */
package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairBluetoothUseCaseImpl_Factory implements Factory<RepairBluetoothDeviceUseCase> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  private final Provider<UnpairBluetoothUseCase> unpairBluetoothProvider;

  public PairBluetoothUseCaseImpl_Factory(
      Provider<BluetoothRepository> bluetoothRepositoryProvider,
      Provider<UnpairBluetoothUseCase> unpairBluetoothProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
    this.unpairBluetoothProvider = unpairBluetoothProvider;
  }

  @Override
  public RepairBluetoothDeviceUseCase get() {
    // Both providers are resolved on every call, repository first and then the unpair use case.
    // Their results are passed to newInstance, so each call returns a new use case.
    return newInstance(bluetoothRepositoryProvider.get(), unpairBluetoothProvider.get());
  }

  public static PairBluetoothUseCaseImpl_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider,
      Provider<UnpairBluetoothUseCase> unpairBluetoothProvider) {
    return new PairBluetoothUseCaseImpl_Factory(bluetoothRepositoryProvider, unpairBluetoothProvider);
  }

  /**
   * get() delegates here, and callers that already hold both dependencies can also call it
   * directly.
   */
  public static RepairBluetoothDeviceUseCase newInstance(BluetoothRepository bluetoothRepository,
      UnpairBluetoothUseCase unpairBluetooth) {
    return new RepairBluetoothDeviceUseCase(bluetoothRepository, unpairBluetooth);
  }
}
