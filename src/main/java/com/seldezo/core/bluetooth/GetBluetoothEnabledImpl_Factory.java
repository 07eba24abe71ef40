/*
 * Dagger factory for GetBluetoothEnabledImpl that resolves the BluetoothRepository provider on
 * each get and passes the result to the constructor.
 */
package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBluetoothEnabledImpl_Factory implements Factory<GetBluetoothEnabledImpl> {
  private final Provider<BluetoothRepository> repositoryProvider;

  public GetBluetoothEnabledImpl_Factory(Provider<BluetoothRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetBluetoothEnabledImpl get() {
    // Every call builds a new instance around the repository the provider returns.
    return newInstance(repositoryProvider.get());
  }

  public static GetBluetoothEnabledImpl_Factory create(
      Provider<BluetoothRepository> repositoryProvider) {
    return new GetBluetoothEnabledImpl_Factory(repositoryProvider);
  }

  public static GetBluetoothEnabledImpl newInstance(BluetoothRepository repository) {
    return new GetBluetoothEnabledImpl(repository);
  }
}
