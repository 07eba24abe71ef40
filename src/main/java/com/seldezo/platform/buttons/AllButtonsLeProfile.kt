/*
 * Converts a Bluetooth LE button bitmask into press and release events by testing each of five
 * single-bit masks in the new state against the bits the device last reported. Only buttons whose
 * bit changed produce an event, and events come in table order.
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

class AllButtonsLeProfile : BluetoothLeProfile {
    companion object {
        private val buttons = arrayOf(
            BluetoothLeProfileButton(1, HardwareButtonId.Ptt1, 0),
            BluetoothLeProfileButton(2, HardwareButtonId.Ptt2, 1),
            BluetoothLeProfileButton(4, HardwareButtonId.Sos, 2),
            BluetoothLeProfileButton(8, HardwareButtonId.Previous, 0),
            BluetoothLeProfileButton(16, HardwareButtonId.Next, 0))
    }

    final override fun toButtonEvents(state: Int, button: PttButton, bluetoothDevice: BluetoothDevice, bluetoothLeDevice: BluetoothLeDevice): List<AccessoryButtonEvent> {
        val result = ArrayList<AccessoryButtonEvent>()
        // Only read here: this method reports differences from these stored bits and does not
        // update them.
        val stateBits = bluetoothLeDevice.buttonState
        buttons.forEach { buttonData ->
            val down = (buttonData.mask and state) != 0
            val wasDown = (buttonData.mask and stateBits) != 0
            // Example: stored bits 5 and new state 6 give Ptt1 RELEASED and Ptt2 PRESSED, while
            // Sos, set in both, gives nothing.
            if (down != wasDown) {
                val action = if (down) PttButtonAction.PRESSED else PttButtonAction.RELEASED
                val event = AccessoryPttButtonEvent(button, action, buttonData.subtype, buttonData.index, bluetoothLeDevice, bluetoothDevice)
                result.add(event)
            }
        }
        return result
    }
}
