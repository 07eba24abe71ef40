/*
 * Builds BluetoothConnectionStateReceiver objects for Dagger from two providers: a connection use
 * case and an I/O CoroutineDispatcher. Each get() reads both providers and passes the values to
 * newInstance, which calls the receiver constructor with them in that order.
 */
package com.seldezo.platform;

import com.seldezo.core.bluetooth.ZebraFaultyBluetoothConnectionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BluetoothConnectionStateReceiver_Factory implements Factory<BluetoothConnectionStateReceiver> {
  private final Provider<ZebraFaultyBluetoothConnectionUseCase> zebraFaultyBluetoothConnectionProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public BluetoothConnectionStateReceiver_Factory(
      Provider<ZebraFaultyBluetoothConnectionUseCase> zebraFaultyBluetoothConnectionProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.zebraFaultyBluetoothConnectionProvider = zebraFaultyBluetoothConnectionProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public BluetoothConnectionStateReceiver get() {
    // The use case is fetched before the dispatcher because arguments are evaluated left to right.
    // No result is cached, so each call yields a new receiver.
    return newInstance(zebraFaultyBluetoothConnectionProvider.get(), ioDispatcherProvider.get());
  }

  public static BluetoothConnectionStateReceiver_Factory create(
      Provider<ZebraFaultyBluetoothConnectionUseCase> zebraFaultyBluetoothConnectionProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new BluetoothConnectionStateReceiver_Factory(zebraFaultyBluetoothConnectionProvider, ioDispatcherProvider);
  }

  /**
   * For callers that already hold both values and need no providers.
   */
  public static BluetoothConnectionStateReceiver newInstance(
      ZebraFaultyBluetoothConnectionUseCase zebraFaultyBluetoothConnection,
      CoroutineDispatcher ioDispatcher) {
    return new BluetoothConnectionStateReceiver(zebraFaultyBluetoothConnection, ioDispatcher);
  }
}
