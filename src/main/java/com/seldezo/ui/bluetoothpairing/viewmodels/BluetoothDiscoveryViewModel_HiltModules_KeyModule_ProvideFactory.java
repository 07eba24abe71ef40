/*
 * Supplies KeyModule's constant true as a Dagger Factory. create() hands out one shared instance,
 * kept in InstanceHolder so it is built only when first requested.
 */
package com.seldezo.ui.bluetoothpairing.viewmodels;

import dagger.internal.Factory;

public final class BluetoothDiscoveryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result to Boolean.
    return provide();
  }

  public static BluetoothDiscoveryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BluetoothDiscoveryViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final BluetoothDiscoveryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BluetoothDiscoveryViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
