/*
 * A Bluetooth LE profile that produces no button list: toButtonEvents always returns null,
 * whatever state, button or devices it is given.
 */
package com.seldezo.platform.buttons

import android.bluetooth.BluetoothDevice
import com.seldezo.core.bluetooth.BluetoothLeDevice
import com.seldezo.core.bluetooth.BluetoothLeProfile
import com.seldezo.pttbuttons.AccessoryButtonEvent
import com.seldezo.pttbuttons.PttButton

class NullLeProfile : BluetoothLeProfile {
    final override fun toButtonEvents(state: Int, button: PttButton, bluetoothDevice: BluetoothDevice, bluetoothLeDevice: BluetoothLeDevice): List<AccessoryButtonEvent>? {
        return null
    }
}
