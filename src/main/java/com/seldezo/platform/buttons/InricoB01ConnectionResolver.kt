/*
 * Decides, per device name, which Bluetooth link of a B01 device to blacklist, depending on
 * whether any USB button is a JsonPttButton.
 */
package com.seldezo.platform.buttons

import com.seldezo.core.bluetooth.BluetoothLinkType
import com.seldezo.pttbuttons.BlackListInricoB01UseCase
import com.seldezo.pttbuttons.PttButtons
import javax.inject.Inject

/**
 * Chooses the Bluetooth link type to blacklist for Inrico B01 devices depending on the configured buttons.
 */
class InricoB01ConnectionResolver @Inject constructor(
    private val pttButtons: PttButtons
) : BlackListInricoB01UseCase {

    /**
     * If usbButtons holds a JsonPttButton, a B01 gets SPP and every other name gets null;
     * otherwise a B01 gets AT. The name match ignores case, so "b01" counts. A null name never
     * matches, and a null usbButtons list is treated like one without a JsonPttButton.
     */
    override fun getBlacklistEntry(name: String?): BluetoothLinkType? {
        if (pttButtons.usbButtons?.any { it is JsonPttButton } == true) {
            if (INRICO_B01_NAME.equals(name, ignoreCase = true)) {
                return BluetoothLinkType.SPP
            }
        }

        if (pttButtons.usbButtons?.any { it is JsonPttButton } == true) {
            return null
        }

        if (INRICO_B01_NAME.equals(name, ignoreCase = true)) {
            return BluetoothLinkType.AT
        }

        return null
    }

    companion object {
        private const val INRICO_B01_NAME = "B01"
    }
}
