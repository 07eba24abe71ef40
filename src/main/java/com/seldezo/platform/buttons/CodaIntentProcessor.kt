/*
 * Turns a raw CODA wheel button state into a push-to-talk press or release and hands it to the
 * shared PttKeyProcessor. States it does not recognise are logged and rejected.
 */
package com.seldezo.platform.buttons

import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.platform.input.AccessoryPttButtonEvent
import com.seldezo.pttbuttons.CodaWheelIntentProcessorUseCase
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.pttbuttons.PttButtonAction
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.pttbuttons.PttKeyProcessor
import dagger.Lazy
import javax.inject.Inject

class CodaIntentProcessor @Inject constructor(private val logger: Logger, private val pttKeyProcessor: PttKeyProcessor, private val diagnosticsProvider: Lazy<Diagnostics?>) : CodaWheelIntentProcessorUseCase {
    @Suppress("SameReturnValue")
    override fun process(buttonState: Int, id: String?, displayName: String?, compareNameAsId: Boolean): Boolean {
        // A null or empty display name falls back to CODA_NAME. The result names both the button
        // and the log line.
        val finalDisplayName = if ((displayName == null) || displayName.isEmpty()) CODA_NAME else displayName
        // A fresh hold-to-talk button is built on every call from the caller's id and name.
        val button = CodaWheelButton(id, finalDisplayName, PttButtonMode.HOLD_TO_TALK, true, compareNameAsId, diagnosticsProvider)
        val action: PttButtonAction
        // For example, state 1 becomes PRESSED and state 0 becomes RELEASED. Any other value, such
        // as 2, returns false before anything is forwarded.
        when (buttonState) {
            BUTTON_DOWN -> action = PttButtonAction.PRESSED
            BUTTON_UP -> action = PttButtonAction.RELEASED
            else -> {
                logger.info("$LOG_PREFIX Unsupported button state: $buttonState for device: $finalDisplayName")
                return false
            }
        }
        pttKeyProcessor.processAccessoryEvent(AccessoryPttButtonEvent(button, action, HardwareButtonId.Ptt1), null)
        // True only means the state was recognised and forwarded.
        return true
    }

    companion object {
        // Button state codes
        private const val BUTTON_UP = 0
        private const val BUTTON_DOWN = 1

        private const val CODA_NAME = "CODA"
        private const val LOG_PREFIX = "(CODA Intent Processor)"
    }
}
