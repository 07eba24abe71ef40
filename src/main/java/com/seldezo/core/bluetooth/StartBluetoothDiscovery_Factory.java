/*
 * Builds StartBluetoothDiscoveryUseCaseImpl for Dagger, the same type and four dependencies that
 * StartBluetoothDiscoveryUseCaseImpl_Factory uses: the repository, the discovery-cancelling use
 * case, a logger and a coroutine dispatcher. The constructor and create() only keep the providers.
 * Each get() resolves them and builds a new use case through newInstance.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class StartBluetoothDiscovery_Factory implements Factory<StartBluetoothDiscoveryUseCaseImpl> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  private final Provider<CancelBluetoothDiscoveryUseCase> cancelBluetoothDiscoveryProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * This provider yields the CoroutineDispatcher given to the use case, so the binding rather than
   * the use case chooses the dispatcher.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public StartBluetoothDiscovery_Factory(
      Provider<BluetoothRepository> bluetoothRepositoryProvider,
      Provider<CancelBluetoothDiscoveryUseCase> cancelBluetoothDiscoveryProvider,
      Provider<Logger> loggerProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
    this.cancelBluetoothDiscoveryProvider = cancelBluetoothDiscoveryProvider;
    this.loggerProvider = loggerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public StartBluetoothDiscoveryUseCaseImpl get() {
    // Every call resolves all four providers afresh. Whether two use cases share a repository or
    // dispatcher therefore depends on how each provider is scoped, not on this factory.
    return newInstance(bluetoothRepositoryProvider.get(), cancelBluetoothDiscoveryProvider.get(), loggerProvider.get(), dispatcherProvider.get());
  }

  public static StartBluetoothDiscovery_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider,
      Provider<CancelBluetoothDiscoveryUseCase> cancelBluetoothDiscoveryProvider,
      Provider<Logger> loggerProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new StartBluetoothDiscovery_Factory(bluetoothRepositoryProvider, cancelBluetoothDiscoveryProvider, loggerProvider, dispatcherProvider);
  }

  /**
   * The static form lets callers with ready dependencies build the use case without creating a
   * factory. The parameter order here fixes the order get() must pass arguments in.
   */
  public static StartBluetoothDiscoveryUseCaseImpl newInstance(BluetoothRepository bluetoothRepository,
      CancelBluetoothDiscoveryUseCase cancelBluetoothDiscovery, Logger logger,
      CoroutineDispatcher dispatcher) {
    return new StartBluetoothDiscoveryUseCaseImpl(bluetoothRepository, cancelBluetoothDiscovery, logger, dispatcher);
  }
}
