/*
 * A string constant naming BluetoothDiscoveryViewModel's class, which is the lazy key for
 * KeyModule's true entry.
 */
package com.seldezo.ui.bluetoothpairing.viewmodels;

public final class BluetoothDiscoveryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  private BluetoothDiscoveryViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel";
}
