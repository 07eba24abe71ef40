/*
 * Converts a new key-state bitmask into press and release events for a device with two PTT keys.
 * Each bit is compared with the device's stored buttonState. Any state carrying CLEAR_FLAG is
 * dropped before that comparison. Otherwise the method works like the replay profile, but bit 0x04
 * maps to Ptt2 at index 1 and Sos uses index 2.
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

class BluetoothLeProfileTwoPtt : BluetoothLeProfile {

    override fun toButtonEvents(newKeyState: Int, button: PttButton, bluetoothDevice: BluetoothDevice, bluetoothLeDevice: BluetoothLeDevice): List<AccessoryButtonEvent> {
        // The check runs before any comparison, so 0x81 returns an empty list even though bit 0x01
        // differs from the old state.
        if ((newKeyState and CLEAR_FLAG) != 0) {
            return emptyList()
        }
        val events = mutableListOf<AccessoryButtonEvent>()
        // The stored state is only read here and is never updated by this method.
        val oldKeyState = bluetoothLeDevice.buttonState
        for (profileButton in BUTTON_TABLE) {
            // Evaluated as (newKeyState and mask) != 0. For example, going from old 0x04 to new
            // 0x00 gives one Ptt2 RELEASED event with index 1.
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
        // Key states with this bit set produce no button events
        @Suppress("ConstPropertyName")
        private val CLEAR_FLAG = 0x80

        /**
         * Rows are checked in order, so Ptt1, Sos, Ptt2, Previous and Next events come out in that
         * sequence. Bits outside these five masks, other than 0x80, are ignored.
         */
        private val BUTTON_TABLE = arrayOf(
            BluetoothLeProfileButton(0x00000001, HardwareButtonId.Ptt1, 0x00),
            BluetoothLeProfileButton(0x00000002, HardwareButtonId.Sos, 0x02),
            BluetoothLeProfileButton(0x00000004, HardwareButtonId.Ptt2, 0x01),
            BluetoothLeProfileButton(0x00000008, HardwareButtonId.Previous, 0x00),
            BluetoothLeProfileButton(0x00000010, HardwareButtonId.Next, 0x00))
    }
}
