/*
 * Converts a raw button state, given the button and both device views, into button events or null.
 */
package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import com.seldezo.pttbuttons.AccessoryButtonEvent
import com.seldezo.pttbuttons.PttButton

interface BluetoothLeProfile {
    fun toButtonEvents(
        state: Int,
        button: PttButton,
        bluetoothDevice: BluetoothDevice,
        bluetoothLeDevice: BluetoothLeDevice
    ): List<AccessoryButtonEvent>?
}
