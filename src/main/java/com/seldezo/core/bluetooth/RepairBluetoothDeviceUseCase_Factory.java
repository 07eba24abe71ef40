/*
 * Builds RepairBluetoothDeviceUseCase for Dagger from a BluetoothRepository and an
 * UnpairBluetoothUseCase. The constructor and create() only keep the providers. get() resolves
 * both and passes them to newInstance, which returns a new use case on each call.
 */
package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepairBluetoothDeviceUseCase_Factory implements Factory<RepairBluetoothDeviceUseCase> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  private final Provider<UnpairBluetoothUseCase> unpairBluetoothProvider;

  public RepairBluetoothDeviceUseCase_Factory(
      Provider<BluetoothRepository> bluetoothRepositoryProvider,
      Provider<UnpairBluetoothUseCase> unpairBluetoothProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
    this.unpairBluetoothProvider = unpairBluetoothProvider;
  }

  @Override
  public RepairBluetoothDeviceUseCase get() {
    // The unpair use case is handed over as a resolved instance, not a provider, so it exists
    // before the repair use case and stays fixed for that use case's lifetime.
    return newInstance(bluetoothRepositoryProvider.get(), unpairBluetoothProvider.get());
  }

  public static RepairBluetoothDeviceUseCase_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider,
      Provider<UnpairBluetoothUseCase> unpairBluetoothProvider) {
    return new RepairBluetoothDeviceUseCase_Factory(bluetoothRepositoryProvider, unpairBluetoothProvider);
  }

  /**
   * This can be called directly with dependencies that are already built, skipping the providers.
   */
  public static RepairBluetoothDeviceUseCase newInstance(BluetoothRepository bluetoothRepository,
      UnpairBluetoothUseCase unpairBluetooth) {
    return new RepairBluetoothDeviceUseCase(bluetoothRepository, unpairBluetooth);
  }
}
