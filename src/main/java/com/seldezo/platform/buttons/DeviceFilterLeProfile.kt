package com.seldezo.platform.buttons

import android.bluetooth.BluetoothDevice
import com.seldezo.core.ServiceLocator
import com.seldezo.core.bluetooth.BluetoothLeDevice
import com.seldezo.core.bluetooth.BluetoothLeProfile
import com.seldezo.pttbuttons.AccessoryButtonEvent
import com.seldezo.pttbuttons.PttButton

class DeviceFilterLeProfile : BluetoothLeProfile {
    /**
     * States other than 0 and 1, and devices the BlueParrott SDK handles, get an empty list. Only
     * the remaining cases return null.
     */
    final override fun toButtonEvents(state: Int, button: PttButton, bluetoothDevice: BluetoothDevice, bluetoothLeDevice: BluetoothLeDevice): List<AccessoryButtonEvent>? {
        if (state != 0 && state != 1) {
            return emptyList()
        }
        val monitor = ServiceLocator.blueParrottSdkConnection
        if (monitor.isSupportedDevice(bluetoothDevice)) {
            return emptyList()
        }
        return null
    }
}
