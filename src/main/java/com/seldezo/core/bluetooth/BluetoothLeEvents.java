/*
 * Listener for LE state changes, given as old and new int, and for per-address device connection
 * changes.
 */
package com.seldezo.core.bluetooth;

public interface BluetoothLeEvents {
     void onStateChanged(int oldState, int newState);
     void onDeviceChanged(String address, String node, boolean connected);
}
