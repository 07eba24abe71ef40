/*
 * Builds DiscoveryFinishedHandler for Dagger. Each get() resolves the BluetoothRepository provider
 * and calls newInstance, so every call yields a new handler.
 */
package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoveryFinishedHandler_Factory implements Factory<DiscoveryFinishedHandler> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  public DiscoveryFinishedHandler_Factory(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
  }

  @Override
  public DiscoveryFinishedHandler get() {
    // The provider is resolved here rather than in the constructor, which delays getting the
    // repository until a handler is actually requested.
    return newInstance(bluetoothRepositoryProvider.get());
  }

  public static DiscoveryFinishedHandler_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    return new DiscoveryFinishedHandler_Factory(bluetoothRepositoryProvider);
  }

  public static DiscoveryFinishedHandler newInstance(BluetoothRepository bluetoothRepository) {
    return new DiscoveryFinishedHandler(bluetoothRepository);
  }
}
