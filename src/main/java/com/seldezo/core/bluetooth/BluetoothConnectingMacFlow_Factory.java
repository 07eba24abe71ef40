/*
 * Builds BluetoothConnectingMacFlow objects for Dagger: the factory keeps a BluetoothRepository
 * provider, and each get() pulls a repository from it and passes it to the constructor through
 * newInstance.
 */
package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothConnectingMacFlow_Factory implements Factory<BluetoothConnectingMacFlow> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  public BluetoothConnectingMacFlow_Factory(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
  }

  @Override
  public BluetoothConnectingMacFlow get() {
    // A new instance is constructed on every call, and the provider is asked for a repository each
    // time.
    return newInstance(bluetoothRepositoryProvider.get());
  }

  public static BluetoothConnectingMacFlow_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    return new BluetoothConnectingMacFlow_Factory(bluetoothRepositoryProvider);
  }

  public static BluetoothConnectingMacFlow newInstance(
      BluetoothRepository bluetoothRepository) {
    return new BluetoothConnectingMacFlow(bluetoothRepository);
  }
}
