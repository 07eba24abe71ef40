package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BluetoothDiscoveryStateProvider. It is unscoped, so every get() resolves the
 * repository and constructs a new provider object around it.
 */
public final class BluetoothDiscoveryStateUseCaseImpl_Factory implements Factory<BluetoothDiscoveryStateProvider> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  public BluetoothDiscoveryStateUseCaseImpl_Factory(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
  }

  @Override
  public BluetoothDiscoveryStateProvider get() {
    return newInstance(bluetoothRepositoryProvider.get());
  }

  public static BluetoothDiscoveryStateUseCaseImpl_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    return new BluetoothDiscoveryStateUseCaseImpl_Factory(bluetoothRepositoryProvider);
  }

  /**
   * Direct construction path that skips the Provider.
   */
  public static BluetoothDiscoveryStateProvider newInstance(
      BluetoothRepository bluetoothRepository) {
    return new BluetoothDiscoveryStateProvider(bluetoothRepository);
  }
}
