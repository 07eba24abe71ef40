/*
 * Turns Samsung Knox hard-key report broadcasts into accessory button events. createAccessoryEvent
 * filters by manufacturer and action, reads the key code and report type from the intent extras,
 * and maps the report type to a press or a release. The event is attached to the button already
 * registered for that key code, or to a new one built on the spot. isSosButton lets the emergency
 * rules recognise the SOS key on the same devices.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import com.seldezo.core.Diagnostics
import com.seldezo.core.ServiceLocator
import com.seldezo.pttbuttons.AccessoryButtonEvent
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonAction
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.platform.input.AccessoryPttButtonEvent
import com.seldezo.util.DeviceInfo
import dagger.Lazy
import java.util.Locale

object KnoxButtonSupport {

    private const val EXTRA_KNOX_KEY_CODE = "com.samsung.android.knox.intent.extra.KEY_CODE"
    private const val EXTRA_KNOX_REPORT_TYPE = "com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE"

    private const val KEY_SOS = 1079
    private const val REPORT_PRESS = 1
    private const val REPORT_RELEASE = 2

    private val isSamsungDevice: Boolean
        get() = DeviceInfo.getManufacturer().lowercase(Locale.ROOT) == "samsung"

    @JvmStatic
    fun createAccessoryEvent(
        intent: Intent,
        buttons: PttButtons,
        diagnosticsProvider: Lazy<Diagnostics>
    ): AccessoryButtonEvent? {
        if (!isSamsungDevice || intent.action != "com.samsung.android.knox.intent.action.HARD_KEY_REPORT") {
            return null
        }
        val keyCode = intent.getIntExtra(EXTRA_KNOX_KEY_CODE, -1)
        // A missing key code extra yields -1, and no event is produced.
        if (keyCode == -1) {
            return null
        }
        val reportType = intent.getIntExtra(EXTRA_KNOX_REPORT_TYPE, -1)

        // Any report type other than press (1) or release (2), including a missing extra, ends
        // with null.
        val action = when (reportType) {
            REPORT_PRESS -> PttButtonAction.PRESSED
            REPORT_RELEASE -> PttButtonAction.RELEASED
            else -> return null
        }

        // Key code 1079 is tagged as the SOS button and every other key as Ptt1.
        return AccessoryPttButtonEvent(
            findOrCreateButton(buttons, keyCode, diagnosticsProvider),
            action,
            if (keyCode == KEY_SOS) HardwareButtonId.Sos else HardwareButtonId.Ptt1)
    }

    private fun findOrCreateButton(buttons: PttButtons, keycode: Int, diagnosticsProvider: Lazy<Diagnostics>): PttButton {
        // The new button is not added to buttons here, so each event for an unregistered key code
        // builds a separate instance named after the key code.
        val existing = buttons.findButtonByKeyCode(keycode)
        // Keys without a known button get a new one.
        return existing ?: HardwarePttButton(
            ServiceLocator.crypto.keyId,
            keycode.toString(),
            PttButtonMode.HOLD_TO_TALK,
            true,
            diagnosticsProvider)
    }

    fun isSosButton(button: HardwarePttButton): Boolean = isSamsungDevice && button.keyCode == KEY_SOS
}
