/*
 * Builds BluetoothDiscoveryStateProvider objects for Dagger from a BluetoothRepository provider;
 * get() resolves the repository and passes it through newInstance to the constructor, and create()
 * wraps a provider into a new factory.
 */
package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothDiscoveryStateProvider_Factory implements Factory<BluetoothDiscoveryStateProvider> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  public BluetoothDiscoveryStateProvider_Factory(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
  }

  @Override
  public BluetoothDiscoveryStateProvider get() {
    // The repository is fetched from the provider on each call, and a new state provider is
    // constructed each time.
    return newInstance(bluetoothRepositoryProvider.get());
  }

  public static BluetoothDiscoveryStateProvider_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    return new BluetoothDiscoveryStateProvider_Factory(bluetoothRepositoryProvider);
  }

  public static BluetoothDiscoveryStateProvider newInstance(
      BluetoothRepository bluetoothRepository) {
    return new BluetoothDiscoveryStateProvider(bluetoothRepository);
  }
}
