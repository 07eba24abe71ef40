/*
 * Builds StartBluetoothDiscoveryUseCaseImpl for Dagger from four providers: the Bluetooth
 * repository, a use case that cancels discovery, a logger and a Kotlin coroutine dispatcher. The
 * constructor and create() only store the providers, so nothing is resolved until get() runs. Each
 * get() resolves all four and passes them to newInstance, which returns a new use case.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class StartBluetoothDiscoveryUseCaseImpl_Factory implements Factory<StartBluetoothDiscoveryUseCaseImpl> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  private final Provider<CancelBluetoothDiscoveryUseCase> cancelBluetoothDiscoveryProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * The dispatcher is injected rather than fixed inside the use case, so the binding decides which
   * coroutine dispatcher the use case runs its work on.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public StartBluetoothDiscoveryUseCaseImpl_Factory(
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
    // All four providers are resolved on every call. The argument order must match newInstance:
    // repository, canceller, logger, then dispatcher, or the types will not line up.
    return newInstance(bluetoothRepositoryProvider.get(), cancelBluetoothDiscoveryProvider.get(), loggerProvider.get(), dispatcherProvider.get());
  }

  public static StartBluetoothDiscoveryUseCaseImpl_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider,
      Provider<CancelBluetoothDiscoveryUseCase> cancelBluetoothDiscoveryProvider,
      Provider<Logger> loggerProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new StartBluetoothDiscoveryUseCaseImpl_Factory(bluetoothRepositoryProvider, cancelBluetoothDiscoveryProvider, loggerProvider, dispatcherProvider);
  }

  /**
   * get() uses this shared construction path, and callers that already hold all four dependencies
   * can also call it directly.
   */
  public static StartBluetoothDiscoveryUseCaseImpl newInstance(BluetoothRepository bluetoothRepository,
      CancelBluetoothDiscoveryUseCase cbduc, Logger logger, CoroutineDispatcher dispatcher) {
    return new StartBluetoothDiscoveryUseCaseImpl(bluetoothRepository, cbduc, logger, dispatcher);
  }
}
