/*
 * Declares the single call that sets a BluetoothDiscoveryActivity's injected fields.
 */
package com.seldezo.ui.bluetoothpairing;

public interface BluetoothDiscoveryActivity_GeneratedInjector {
    void injectBluetoothDiscoveryActivity(BluetoothDiscoveryActivity bluetoothDiscoveryActivity);
}
