/*
 * Turns a device's comma-separated button list into mask-bearing button descriptors and uses them
 * to convert raw BLE button-state bitmasks into press and release events. Every public method
 * reparses the string through parseButtons on each call; nothing is cached. toButtonEvents
 * compares the new state with the device's stored previous state, so only buttons whose mask bits
 * changed produce events.
 */
package com.seldezo.platform.buttons

import android.bluetooth.BluetoothDevice
import com.squareup.moshi.JsonClass
import com.seldezo.core.Logger
import com.seldezo.core.ServiceLocator
import com.seldezo.core.bluetooth.BluetoothLeDevice
import com.seldezo.core.bluetooth.BluetoothLeProfile
import com.seldezo.pttbuttons.AccessoryButtonEvent
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonAction
import com.seldezo.platform.input.AccessoryPttButtonEvent

@JsonClass(generateAdapter = true)
class BluetoothLeProfileSeldezo : BluetoothLeProfile {

    companion object {
        private const val BUTTON_PTT1 = "ptt1"
        private const val BUTTON_PTT2 = "ptt2"
        private const val BUTTON_SOS = "sos"
        private const val BUTTON_REPLAY = "replay"
        private const val BUTTON_NEXT = "next"
        private const val BUTTON_PREVIOUS = "previous"
    }

    /**
     * Parses the comma-separated button list of a BLE list entry.
     */
    private fun parseButtons(buttonString: String?): List<BluetoothLeProfileButton> {
        val logger: Logger = ServiceLocator.logger
        if (buttonString.isNullOrEmpty()) {
            logger.warn("(BLE) button string is null or empty for seldezo profile, please check the entry in the ble list")
            return emptyList()
        }

        // Entries are lowercased, trimmed and sorted alphabetically before indexes are given, so
        // indexes follow the sorted names, not the list order: "sos, ptt1" gives ptt1 index 0 and
        // sos index 1.
        val buttons = buttonString.split(",").map { it.lowercase().trim() }.sorted()
        val pttButtons = mutableListOf<BluetoothLeProfileButton>()
        var buttonIndex = 0

        buttons.forEach {
            var button = it
            var customMaskBits: Int? = null
            // An optional "(value)" suffix overrides the default mask; Integer.decode accepts
            // forms such as "0x01", so "ptt1(0x01)" gives mask 1 and the name "ptt1".
            if (button.contains("(")) {
                val start = button.indexOf('(') + 1 // exclude "("
                val end = button.indexOf(')')
                val customMask = button.substring(start, end)
                customMaskBits = Integer.decode(customMask)
            }
            if (customMaskBits != null) {
                button = button.substringBefore('(').trim() //ignore "(0x01)" in the string
            }

            // Only ptt1, ptt2 and sos take a running index; replay, next and previous get -1. ptt2
            // and replay share default mask 4, so one bit change raises events for both when both
            // are listed.
            val btnToAdd = when (button) {
                BUTTON_PTT1 -> {
                    BluetoothLeProfileButton(customMaskBits ?: 1, HardwareButtonId.Ptt1, buttonIndex++)
                }

                BUTTON_PTT2 -> {
                    BluetoothLeProfileButton(customMaskBits ?: 4, HardwareButtonId.Ptt2, buttonIndex++)
                }

                BUTTON_SOS -> {
                    BluetoothLeProfileButton(customMaskBits ?: 2, HardwareButtonId.Sos, buttonIndex++)
                }

                BUTTON_REPLAY -> {
                    BluetoothLeProfileButton(customMaskBits ?: 4, HardwareButtonId.Replay, -1)
                }

                BUTTON_NEXT -> {
                    BluetoothLeProfileButton(customMaskBits ?: 16, HardwareButtonId.Next, -1)
                }

                BUTTON_PREVIOUS -> {
                    BluetoothLeProfileButton(customMaskBits ?: 8, HardwareButtonId.Previous, -1)
                }

                else -> {
                    logger.warn("(BLE) Unrecognized button entry: $button, please check the entry in the ble list")
                    null
                }
            }
            btnToAdd?.let { it1 -> pttButtons.add(it1) }
        }
        return pttButtons
    }

    /**
     * Counts ptt1, ptt2 and sos entries, duplicates included; a null, empty or all-unrecognized
     * list gives 0.
     */
    fun countPttButtons(buttonString: String?): Int {
        val buttonsList = parseButtons(buttonString)
        return if (buttonsList.isEmpty()) {
            0
        } else {
            buttonsList.count { it.subtype == HardwareButtonId.Ptt1 || it.subtype == HardwareButtonId.Ptt2 || it.subtype == HardwareButtonId.Sos }
        }
    }

    /**
     * Returns the index of the first parsed entry with that subtype, which is -1 for replay, next
     * and previous, and also when the subtype is absent.
     */
    fun findButtonCode(buttonString: String?, subtype: HardwareButtonId): Int {
        val buttonsList = parseButtons(buttonString)
        val profileButton = buttonsList.find { it.subtype == subtype }
        return profileButton?.index ?: -1
    }

    override fun toButtonEvents(
        state: Int,
        button: PttButton,
        bluetoothDevice: BluetoothDevice,
        bluetoothLeDevice: BluetoothLeDevice,
    ): List<AccessoryButtonEvent> {

        val previousState = bluetoothLeDevice.buttonState
        val events = mutableListOf<AccessoryButtonEvent>()
        val buttons = parseButtons(bluetoothLeDevice.rawButtonStringList)

        // XOR marks the changed bits: previous 0b001 and new 0b011 give 0b010, so only a button
        // whose mask includes value 2 (sos by default) is examined.
        buttons.forEach { btn ->
            if ((btn.mask and (state xor previousState)) == 0) { // the change belongs to another button
                return@forEach
            }
            val isButtonPressed = (btn.mask and state) != 0
            val wasButtonPressed = (btn.mask and previousState) != 0

            // A multi-bit custom mask can change without changing pressed state: with mask 3,
            // going from 1 to 2 leaves the button pressed, so no event is added.
            if (isButtonPressed != wasButtonPressed) {
                events.add(
                    AccessoryPttButtonEvent(
                        button = button,
                        state = if (isButtonPressed) PttButtonAction.PRESSED else PttButtonAction.RELEASED,
                        subtype = btn.subtype,
                        accessoryButton = btn.index,
                        bleDevice = bluetoothLeDevice,
                        bluetoothDevice = bluetoothDevice
                    )
                )
            }
        }
        return events
    }
}
