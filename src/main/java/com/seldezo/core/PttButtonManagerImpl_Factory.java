/*
 * Dagger factory that produces a PttButtonRegistry holding the Bluetooth LE client and Diagnostics
 * as lazies. get() resolves neither dependency, so building the registry does not require the BLE
 * client to exist yet.
 */
package com.seldezo.core;

import com.seldezo.core.bluetooth.BluetoothLeClientInterface;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PttButtonManagerImpl_Factory implements Factory<PttButtonRegistry> {
  private final Provider<BluetoothLeClientInterface> bleClientProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  public PttButtonManagerImpl_Factory(Provider<BluetoothLeClientInterface> bleClientProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    this.bleClientProvider = bleClientProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public PttButtonRegistry get() {
    // Each call makes new Lazy wrappers. Two registries built by this factory therefore each
    // resolve their own BLE client and Diagnostics, unless those bindings are scoped.
    return newInstance(DoubleCheck.lazy(bleClientProvider), DoubleCheck.lazy(diagnosticsProvider));
  }

  public static PttButtonManagerImpl_Factory create(
      Provider<BluetoothLeClientInterface> bleClientProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    return new PttButtonManagerImpl_Factory(bleClientProvider, diagnosticsProvider);
  }

  public static PttButtonRegistry newInstance(Lazy<BluetoothLeClientInterface> bleClient,
      Lazy<Diagnostics> diagnostics) {
    return new PttButtonRegistry(bleClient, diagnostics);
  }
}
