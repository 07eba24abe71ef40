/*
 * Dagger factory for PairingFailedHandler. get() resolves a BluetoothRepository and a
 * PairingAnalytics from their providers, repository first, and passes both to newInstance, which
 * calls the constructor, so every get() yields a new handler.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.ui.bluetoothpairing.analytics.PairingAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnBluetoothPairingFailedUseCaseImpl_Factory implements Factory<PairingFailedHandler> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  /**
   * Supplies the PairingAnalytics object that is handed to the handler as its second constructor
   * argument.
   */
  private final Provider<PairingAnalytics> bluetoothPairingAnalyticEventsProvider;

  public OnBluetoothPairingFailedUseCaseImpl_Factory(
      Provider<BluetoothRepository> bluetoothRepositoryProvider,
      Provider<PairingAnalytics> bluetoothPairingAnalyticEventsProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
    this.bluetoothPairingAnalyticEventsProvider = bluetoothPairingAnalyticEventsProvider;
  }

  @Override
  public PairingFailedHandler get() {
    return newInstance(bluetoothRepositoryProvider.get(), bluetoothPairingAnalyticEventsProvider.get());
  }

  public static OnBluetoothPairingFailedUseCaseImpl_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider,
      Provider<PairingAnalytics> bluetoothPairingAnalyticEventsProvider) {
    return new OnBluetoothPairingFailedUseCaseImpl_Factory(bluetoothRepositoryProvider, bluetoothPairingAnalyticEventsProvider);
  }

  /**
   * Static path for callers that already hold both objects. The order must match the
   * constructor's, and since the two types differ, a swap fails to compile.
   */
  public static PairingFailedHandler newInstance(BluetoothRepository bluetoothRepository,
      PairingAnalytics bluetoothPairingAnalyticEvents) {
    return new PairingFailedHandler(bluetoothRepository, bluetoothPairingAnalyticEvents);
  }
}
