/*
 * Converts a Bluetooth LE button bitmask into press and release events for two PTT buttons,
 * reporting only those whose bit differs from the device's stored state.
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

class Ptt1Ptt2LeProfile : BluetoothLeProfile {
    companion object {
        /**
         * Only masks 1 and 2 are checked, so other bits in the state never produce events here.
         */
        private val buttons = arrayOf(
            BluetoothLeProfileButton(1, HardwareButtonId.Ptt1, 0),
            BluetoothLeProfileButton(2, HardwareButtonId.Ptt2, 1))
    }

    final override fun toButtonEvents(state: Int, button: PttButton, bluetoothDevice: BluetoothDevice, bluetoothLeDevice: BluetoothLeDevice): List<AccessoryButtonEvent> {
        val result = ArrayList<AccessoryButtonEvent>()
        // Read only: the stored bits are not updated here.
        val stateBits = bluetoothLeDevice.buttonState
        buttons.forEach { buttonData ->
            val down = (buttonData.mask and state) != 0
            val wasDown = (buttonData.mask and stateBits) != 0
            // Example: stored bits 1 and new state 2 give Ptt1 RELEASED, then Ptt2 PRESSED.
            if (down != wasDown) {
                val action = if (down) PttButtonAction.PRESSED else PttButtonAction.RELEASED
                val event = AccessoryPttButtonEvent(button, action, buttonData.subtype, buttonData.index, bluetoothLeDevice, bluetoothDevice)
                result.add(event)
            }
        }
        return result
    }
}
