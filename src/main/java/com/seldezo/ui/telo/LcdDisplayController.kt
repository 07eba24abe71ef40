/*
 * Shows a contact's display name or a mode name on a small secondary screen obtained from the
 * "sublcd" system service, falling back to the default screen when there is no text. selectMode
 * shows its text and schedules a 5000 ms timer. When the timer fires, it restores the default
 * screen if no contact is selected, or otherwise clears the selection through
 * setSelectedContact(null). showText stops that timer first, so newer text cancels a pending
 * auto-clear. Construction registers for screen events, and clear() unregisters them.
 */
package com.seldezo.ui.telo

import android.content.Context
import android.graphics.Color
import android.os.SublcdManager
import com.seldezo.client.core.ContactModeSelector
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.DisplayNames
import com.seldezo.core.Logger
import com.seldezo.platform.timers.BackgroundTimer
import com.seldezo.util.Runner
import dagger.Lazy

/**
 * Manages the LCD screen's text.
 */
class LcdDisplayController(
    private val context: Context,
    private val runner: Runner,
    private val contactSelector: ContactSelector,
    private val logger: Logger,
    private val displayNamesProvider: Lazy<DisplayNames>
) : ContactModeSelector {

    override fun selectContact(contact: Contact?) {
        // A null contact and an empty display name both give "", so both lead to restoreDefault
        // instead of drawing blank text.
        val text = contact?.let { displayNamesProvider.get().getContactDisplayName(it) } ?: ""
        if (text.isEmpty()) {
            logger.info("$LOG_TAG Text for LCD was null")
            restoreDefault()
        } else {
            showText(text)
        }
    }

    override fun clear() {
        sublcdManager.unregisterEvent(context)
    }

    override fun selectMode(modeName: CharSequence) {
        showText(modeName)
        timer.schedule(
            AUTO_CLEAR_DELAY_MS,
            {
                // The callback stops the timer itself before deciding what to show next.
                timer.stop()
                val selectedContact = contactSelector.selectedContact.contact
                if (selectedContact == null) {
                    restoreDefault()
                } else {
                    contactSelector.setSelectedContact(null)
                }
            },
            "auto clear lcd")
    }

    private val sublcdManager: SublcdManager
    private val timer = BackgroundTimer()

    private fun restoreDefault() {
        logger.info("$LOG_TAG Restoring LCD to default")
        sublcdManager.flush(context)
        sublcdManager.unregisterEvent(context)
        // Re-registration is deferred by RESTORE_DELAY_MS (250 ms) through the runner, after the
        // flush and unregister have run.
        runner.postDelayed({ sublcdManager.registerEvent(context) }, RESTORE_DELAY_MS)
    }

    private fun showText(text: CharSequence) {
        timer.stop()
        sublcdManager.clearContentArea(context, true)
        logger.info("$LOG_TAG Setting LCD text to $text")
        // With LCD_WIDTH 128 and TEXT_LEFT 8, the field is 112 wide and 36 high, and the clipping
        // value is 36 - 16 = 20.
        sublcdManager.drawText(
            context,           // context
            TEXT_LEFT,         // left position
            TEXT_Y,            // vertical position
            (LCD_WIDTH - TEXT_LEFT * 2), // field width
            32 + 4,     // field height
            32 + 4 - TEXT_LEFT * 2, // clipping horizontal
            text.toString(),   // text string
            Color.WHITE,       // font color
            1,                 // font size
            TEXT_MODE          // mode
        )
    }

    init {
        val ret = context.getSystemService(SUBLCD_SERVICE)
        // Fails construction when the service is missing or is not a SublcdManager.
        if (ret !is SublcdManager) {
            throw RuntimeException("No LCD service")
        }
        sublcdManager = ret
        sublcdManager.registerEvent(context)
    }

    private companion object {
        private const val SUBLCD_SERVICE = "sublcd"
        private const val LOG_TAG = "(TELO)"
        private const val LCD_WIDTH = 128
        private const val LCD_HEIGHT = 64
        private const val TEXT_Y = 20
        private const val TEXT_LEFT = 8
        private const val TEXT_TOP = 12
        private const val TEXT_SIZE = 8
        private const val TEXT_MODE = 1
        private const val RESTORE_DELAY_MS = 250
        private const val AUTO_CLEAR_DELAY_MS = 5000L
    }
}
