/*
 * Filters media-button intents and forwards key presses and releases to the PTT key processor,
 * returning whether the event was taken. Intents with another action, from a blacklisted Bluetooth
 * audio device, or with no KeyEvent return false.
 */
package com.seldezo.ui

import android.content.Intent
import android.view.KeyEvent
import com.seldezo.audio.AudioManager
import com.seldezo.core.Logger
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.util.IntentExtras
import javax.inject.Inject
import javax.inject.Provider

class MediaButtonHandler @Inject constructor(
    private val logger: Logger,
    private val pttKeyProcessor: PttKeyProcessor,
    private val audioManager: Provider<AudioManager>,
) {
    fun handleMediaButton(intent: Intent): kotlin.Boolean {
        if (intent.action != Intent.ACTION_MEDIA_BUTTON) return false

        // With no Bluetooth audio the name is null, so no device is filtered.
        val bluetoothAudio = audioManager.get().getBluetoothAudio()
        val name = bluetoothAudio?.getName()
        for (s in getBlacklist()) {
            // Case-insensitive substring match: any device name containing an entry is skipped.
            if (name != null && name.contains(s, ignoreCase = true)) {
                logger.info("(BUTTONS) Media button receiver ignoring the event as $name is a " +
                    "blacklisted device")
                return false
            }
        }

        val event = IntentExtras.getParcelableExtraAs(
            intent,
            Intent.EXTRA_KEY_EVENT,
            KeyEvent::class.java,
        ) ?: return false
        logger.info("(BUTTONS) Media button receiver event $event")
        val action = event.action
        // Other key actions still return true without being forwarded.
        if (action == KeyEvent.ACTION_DOWN || action == KeyEvent.ACTION_UP) {
            pttKeyProcessor.processKeyEvent(event)
        }

        return true
    }

    companion object {
        private val blacklist = listOf("B02PTT", "Voxear")
        fun getBlacklist() = blacklist
    }
}
