/*
 * Dagger factory for DiscoveryFinishedHandler. get() resolves a BluetoothRepository and constructs
 * a new handler with it on every call.
 */
package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnBluetoothDiscoveryFinishedUseCaseImpl_Factory implements Factory<DiscoveryFinishedHandler> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  public OnBluetoothDiscoveryFinishedUseCaseImpl_Factory(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
  }

  @Override
  public DiscoveryFinishedHandler get() {
    return newInstance(bluetoothRepositoryProvider.get());
  }

  public static OnBluetoothDiscoveryFinishedUseCaseImpl_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    return new OnBluetoothDiscoveryFinishedUseCaseImpl_Factory(bluetoothRepositoryProvider);
  }

  /**
   * Direct path for callers that hold a repository, with no provider involved.
   */
  public static DiscoveryFinishedHandler newInstance(BluetoothRepository bluetoothRepository) {
    return new DiscoveryFinishedHandler(bluetoothRepository);
  }
}
