/*
 * Turns the Honeywell audio PTT broadcast into an accessory press or release event on hardware
 * button Ptt1. Other intent actions, and state values other than the two known ones, give null.
 * For a known state it reuses the PTT_BUTTON_ID button already found in PttButtons, or builds a
 * new hold-to-talk HardwarePttButton; that new button is not added to buttons here.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import com.seldezo.core.Diagnostics
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.input.AccessoryPttButtonEvent
import com.seldezo.pttbuttons.AccessoryButtonEvent
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.pttbuttons.PttButtonAction
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.pttbuttons.PttButtons

object HoneywellAudioPttParser {

    private const val STATE_RELEASED = 0
    private const val STATE_PRESSED = 1
    private const val PTT_BUTTON_ID = 675
    private const val EXTRA_AUDIO_PTT_STATE = "audioPTTState"

    @JvmStatic
    fun fromIntent(
        intent: Intent,
        buttons: PttButtons,
        diagnosticsProvider: dagger.Lazy<Diagnostics>
    ): AccessoryButtonEvent? {
        if (intent.action != "com.honeywell.intent.action.AUDIO_PTT_STATE_CHANGE") {
            return null
        }

        // A missing extra defaults to -1, which falls to else and gives null, the same as any
        // other unknown state.
        return when (intent.getIntExtra(EXTRA_AUDIO_PTT_STATE, -1)) {
            STATE_RELEASED -> AccessoryPttButtonEvent(
                getOrCreateButton(buttons, diagnosticsProvider),
                PttButtonAction.RELEASED,
                HardwareButtonId.Ptt1
            )
            STATE_PRESSED -> AccessoryPttButtonEvent(
                getOrCreateButton(buttons, diagnosticsProvider),
                PttButtonAction.PRESSED,
                HardwareButtonId.Ptt1
            )
            else -> null
        }
    }

    private fun getOrCreateButton(
        buttons: PttButtons,
        diagnosticsProvider: dagger.Lazy<Diagnostics>
    ): HardwarePttButton {
        // A found button that is not a HardwarePttButton is treated as absent. The replacement is
        // built from ServiceLocator.crypto.keyId and the decimal string of PTT_BUTTON_ID.
        return buttons.findButtonByKeyCode(PTT_BUTTON_ID) as? HardwarePttButton
            ?: HardwarePttButton(
                ServiceLocator.crypto.keyId,
                PTT_BUTTON_ID.toString(),
                PttButtonMode.HOLD_TO_TALK,
                true,
                diagnosticsProvider
            )
    }
}
