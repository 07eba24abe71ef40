/*
 * Dagger factory for CancelBluetoothDiscoveryImpl. get() resolves a BluetoothRepository and passes
 * it to newInstance, which calls the constructor, so each get() yields a new object.
 */
package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancelBluetoothDiscoveryUseCaseImpl_Factory implements Factory<CancelBluetoothDiscoveryImpl> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  public CancelBluetoothDiscoveryUseCaseImpl_Factory(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
  }

  @Override
  public CancelBluetoothDiscoveryImpl get() {
    return newInstance(bluetoothRepositoryProvider.get());
  }

  public static CancelBluetoothDiscoveryUseCaseImpl_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    return new CancelBluetoothDiscoveryUseCaseImpl_Factory(bluetoothRepositoryProvider);
  }

  /**
   * Static path for callers that already hold a repository; no provider lookup happens here.
   */
  public static CancelBluetoothDiscoveryImpl newInstance(
      BluetoothRepository bluetoothRepository) {
    return new CancelBluetoothDiscoveryImpl(bluetoothRepository);
  }
}
