/*
 * Dagger factory that builds a BluetoothConnectingMacFlow from a BluetoothRepository taken from
 * its held provider. get() resolves the provider and passes the result to newInstance, which calls
 * the constructor, so each get() yields a new flow object.
 */
package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothConnectingMacUseCaseImpl_Factory implements Factory<BluetoothConnectingMacFlow> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  public BluetoothConnectingMacUseCaseImpl_Factory(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
  }

  @Override
  public BluetoothConnectingMacFlow get() {
    return newInstance(bluetoothRepositoryProvider.get());
  }

  public static BluetoothConnectingMacUseCaseImpl_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    return new BluetoothConnectingMacUseCaseImpl_Factory(bluetoothRepositoryProvider);
  }

  /**
   * Static path for callers that already hold a repository, with no provider lookup.
   */
  public static BluetoothConnectingMacFlow newInstance(BluetoothRepository bluetoothRepository) {
    return new BluetoothConnectingMacFlow(bluetoothRepository);
  }
}
