/*
 * Dagger factory that builds a GetBluetoothEnabledImpl from the BluetoothRepository resolved on
 * each get(), giving a new object per call.
 */
package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBluetoothEnabledUseCaseImpl_Factory implements Factory<GetBluetoothEnabledImpl> {
  private final Provider<BluetoothRepository> repositoryProvider;

  public GetBluetoothEnabledUseCaseImpl_Factory(
      Provider<BluetoothRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetBluetoothEnabledImpl get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetBluetoothEnabledUseCaseImpl_Factory create(
      Provider<BluetoothRepository> repositoryProvider) {
    return new GetBluetoothEnabledUseCaseImpl_Factory(repositoryProvider);
  }

  /**
   * Direct construction for callers that already hold the repository.
   */
  public static GetBluetoothEnabledImpl newInstance(BluetoothRepository repository) {
    return new GetBluetoothEnabledImpl(repository);
  }
}
