/*
 * Callback that receives the Bluetooth LE devices found by a scan.
 */
package com.seldezo.client.core

import com.seldezo.core.bluetooth.BluetoothLeDevice

interface DeviceScanListener {
    fun onDevicesFound(deviceList: Array<BluetoothLeDevice>)
}
