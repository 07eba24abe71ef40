/*
 * Builds PairingFailedHandler for Dagger from a BluetoothRepository and a PairingAnalytics taken
 * from the UI pairing analytics package. create() and the constructor only store the two
 * providers. Each get() resolves both and builds a new handler through newInstance.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.ui.bluetoothpairing.analytics.PairingAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairingFailedHandler_Factory implements Factory<PairingFailedHandler> {
  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  private final Provider<PairingAnalytics> bluetoothPairingAnalyticEventsProvider;

  public PairingFailedHandler_Factory(
      Provider<BluetoothRepository> bluetoothRepositoryProvider,
      Provider<PairingAnalytics> bluetoothPairingAnalyticEventsProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
    this.bluetoothPairingAnalyticEventsProvider = bluetoothPairingAnalyticEventsProvider;
  }

  @Override
  public PairingFailedHandler get() {
    // Both providers are resolved when this runs, so the handler gets whatever instance each
    // provider's scope yields at that moment, not one captured when the factory was created.
    return newInstance(bluetoothRepositoryProvider.get(), bluetoothPairingAnalyticEventsProvider.get());
  }

  public static PairingFailedHandler_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider,
      Provider<PairingAnalytics> bluetoothPairingAnalyticEventsProvider) {
    return new PairingFailedHandler_Factory(bluetoothRepositoryProvider, bluetoothPairingAnalyticEventsProvider);
  }

  /**
   * This static entry point builds a handler from ready dependencies without a factory.
   */
  public static PairingFailedHandler newInstance(BluetoothRepository bluetoothRepository,
      PairingAnalytics bluetoothPairingAnalyticEvents) {
    return new PairingFailedHandler(bluetoothRepository, bluetoothPairingAnalyticEvents);
  }
}
