/*
 * Holds, as a string constant, the fully qualified class name used as the lazy map key for the
 * BindsModule binding.
 */
package com.seldezo.ui.bluetoothpairing.viewmodels;

public final class BluetoothDiscoveryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  private BluetoothDiscoveryViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel";
}
