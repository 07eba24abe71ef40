/*
 * Dagger factory for CancelBluetoothDiscoveryImpl: get resolves the BluetoothRepository provider
 * and passes the result to the constructor through newInstance.
 */
package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancelBluetoothDiscoveryImpl_Factory implements Factory<CancelBluetoothDiscoveryImpl> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  public CancelBluetoothDiscoveryImpl_Factory(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
  }

  @Override
  public CancelBluetoothDiscoveryImpl get() {
    // A new instance is built on each get, around whatever repository the provider returns at that
    // moment.
    return newInstance(bluetoothRepositoryProvider.get());
  }

  public static CancelBluetoothDiscoveryImpl_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    return new CancelBluetoothDiscoveryImpl_Factory(bluetoothRepositoryProvider);
  }

  public static CancelBluetoothDiscoveryImpl newInstance(BluetoothRepository bluetoothRepository) {
    return new CancelBluetoothDiscoveryImpl(bluetoothRepository);
  }
}
