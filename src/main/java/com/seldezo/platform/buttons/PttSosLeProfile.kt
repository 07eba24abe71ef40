/*
 * Converts a Bluetooth LE button bitmask into press and release events for a PTT button, an SOS
 * button and a second PTT button, reporting only bits that differ from the device's stored state.
 */
package com.seldezo.platform.buttons

import android.bluetooth.BluetoothDevice
import com.seldezo.core.bluetooth.BluetoothLeDevice
import com.seldezo.core.bluetooth.BluetoothLeProfile
import com.seldezo.pttbuttons.AccessoryButtonEvent
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonAction
import com.seldezo.platform.input.AccessoryPttButtonEvent

class PttSosLeProfile : BluetoothLeProfile {
    companion object {
        /**
         * The bit layout differs from the all-buttons profile: here mask 2 is Sos and mask 4 is
         * Ptt2.
         */
        private val buttons = arrayOf(
            BluetoothLeProfileButton(1, HardwareButtonId.Ptt1, 0),
            BluetoothLeProfileButton(2, HardwareButtonId.Sos, 2),
            BluetoothLeProfileButton(4, HardwareButtonId.Ptt2, 1))
    }

    final override fun toButtonEvents(state: Int, button: PttButton, bluetoothDevice: BluetoothDevice, bluetoothLeDevice: BluetoothLeDevice): List<AccessoryButtonEvent> {
        val result = ArrayList<AccessoryButtonEvent>()
        val stateBits = bluetoothLeDevice.buttonState
        buttons.forEach { buttonData ->
            val down = (buttonData.mask and state) != 0
            val wasDown = (buttonData.mask and stateBits) != 0
            // Example: stored 0 and new state 6 give Sos PRESSED, then Ptt2 PRESSED. State 1 after
            // stored 1 gives nothing.
            if (down != wasDown) {
                val action = if (down) PttButtonAction.PRESSED else PttButtonAction.RELEASED
                val event = AccessoryPttButtonEvent(button, action, buttonData.subtype, buttonData.index, bluetoothLeDevice, bluetoothDevice)
                result.add(event)
            }
        }
        return result
    }
}
