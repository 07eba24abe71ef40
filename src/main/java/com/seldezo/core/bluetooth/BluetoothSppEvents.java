/*
 * Listener for per-address SPP status changes and for incoming int data.
 */
package com.seldezo.core.bluetooth;

public interface BluetoothSppEvents {
     void onStatusChanged(String address, String status, boolean connected, int battery);
     void onDataReceived(String address, String status, int data);
}
