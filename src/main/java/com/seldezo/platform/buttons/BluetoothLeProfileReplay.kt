/*
 * Converts a new key-state bitmask into press and release events by comparing it, bit by bit, with
 * the state the device already holds. BUTTON_TABLE has five single-bit rows for Ptt1, Sos, Replay,
 * Previous and Next. A bit that went from 0 to 1 produces PRESSED, a bit that went from 1 to 0
 * produces RELEASED, and an unchanged bit produces nothing.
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

class BluetoothLeProfileReplay : BluetoothLeProfile {

    override fun toButtonEvents(newKeyState: Int, button: PttButton, bluetoothDevice: BluetoothDevice, bluetoothLeDevice: BluetoothLeDevice): List<AccessoryButtonEvent> {
        val events = mutableListOf<AccessoryButtonEvent>()
        // Only reads the stored state. This method never writes newKeyState back to the device.
        val oldKeyState = bluetoothLeDevice.buttonState
        for (profileButton in BUTTON_TABLE) {
            // Infix and binds tighter than !=, so this is (newKeyState and mask) != 0. For
            // example, going from old 0x01 to new 0x03 changes only mask 0x02, so the result is
            // one Sos PRESSED event.
            val newState = newKeyState and profileButton.mask != 0
            val oldState = oldKeyState and profileButton.mask != 0
            if (newState != oldState) {
                val subtype = profileButton.subtype
                val index = profileButton.index
                val action = (if (newState) PttButtonAction.PRESSED else PttButtonAction.RELEASED)
                events.add(AccessoryPttButtonEvent(button, action, subtype, index, bluetoothLeDevice, bluetoothDevice))
            }
        }
        return events
    }

    companion object {
        /**
         * Events come out in table order. Bits above 0x10 match no row and are ignored.
         */
        private val BUTTON_TABLE = arrayOf(
            BluetoothLeProfileButton(0x00000001, HardwareButtonId.Ptt1, 0x00),
            BluetoothLeProfileButton(0x00000002, HardwareButtonId.Sos, 0x01),
            BluetoothLeProfileButton(0x00000004, HardwareButtonId.Replay, 0x00),
            BluetoothLeProfileButton(0x00000008, HardwareButtonId.Previous, 0x00),
            BluetoothLeProfileButton(0x00000010, HardwareButtonId.Next, 0x00))
    }
}
