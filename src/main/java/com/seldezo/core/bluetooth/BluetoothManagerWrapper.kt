/*
 * Guards two BluetoothManager connection queries by turning any thrown Throwable into an empty
 * list or STATE_DISCONNECTED, so a failure looks the same as nothing being connected.
 */
package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile

class BluetoothManagerWrapper(val manager: BluetoothManager) {

    fun getConnectedDevices(profile: Int): List<BluetoothDevice> {
        return try {
            manager.getConnectedDevices(profile)
        } catch (ignored: Throwable) {
            listOf()
        }
    }

    fun getConnectionState(device: BluetoothDevice, profile: Int): Int {
        return try {
            manager.getConnectionState(device, profile)
        } catch (ignored: Throwable) {
            BluetoothProfile.STATE_DISCONNECTED
        }
    }
}
