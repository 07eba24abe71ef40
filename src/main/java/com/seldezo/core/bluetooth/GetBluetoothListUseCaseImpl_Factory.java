/*
 * Dagger factory typed to UnconnectedBluetoothDevicesUseCase. get() resolves a BluetoothRepository
 * and constructs a new use case from it each time.
 */
package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBluetoothListUseCaseImpl_Factory implements Factory<UnconnectedBluetoothDevicesUseCase> {
  private final Provider<BluetoothRepository> repositoryProvider;

  public GetBluetoothListUseCaseImpl_Factory(Provider<BluetoothRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UnconnectedBluetoothDevicesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetBluetoothListUseCaseImpl_Factory create(
      Provider<BluetoothRepository> repositoryProvider) {
    return new GetBluetoothListUseCaseImpl_Factory(repositoryProvider);
  }

  /**
   * Static path that skips the provider and wraps a repository the caller supplies.
   */
  public static UnconnectedBluetoothDevicesUseCase newInstance(
      BluetoothRepository repository) {
    return new UnconnectedBluetoothDevicesUseCase(repository);
  }
}
