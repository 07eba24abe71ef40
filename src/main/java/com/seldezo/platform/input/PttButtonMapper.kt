package com.seldezo.platform.input

import android.view.KeyEvent
import com.seldezo.core.Diagnostics
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.buttons.HardwarePttButton
import com.seldezo.platform.buttons.HeadsetPttButton
import com.seldezo.platform.buttons.KeyCodeButton
import com.seldezo.platform.buttons.MediaPttButton
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.HeadsetType
import com.seldezo.pttbuttons.KeyCodes
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.pttbuttons.PttButtons
import dagger.Lazy

/**
 * Maps PTT key events to buttons: the configured button a key belongs to, or a new button for a
 * key that is being added. The latest pressed key of the events decides.
 */
class PttButtonMapper(
    private val events: Iterable<PttKeyEvent>,
    private val diagnosticsProvider: Lazy<Diagnostics>
) {

    private val keyCode: Int?
        get() = (events.lastOrNull { it.state == KeyEvent.ACTION_DOWN } ?: events.lastOrNull())?.keyCode

    /**
     * The configured button that handles the key, or null when no button is set up for it: the
     * headset hook is the first non-usb headset button, media keys are media buttons and any other
     * key a hardware button.
     */
    fun getActivePttButton(buttons: PttButtons): PttButton? {
        val code = keyCode ?: return null
        return when {
            KeyCodes.isHeadsetHookKey(code) -> buttons.getUsbButton(false)
            KeyCodes.isMediaButton(code) -> buttons.getButtonByKeyCode(code)
            else -> buttons.findButtonByKeyCode(code)
        }
    }

    /**
     * A new button for the key: headset hook and play/pause give a headset button, other media
     * keys a media button and any other key a hardware button. Null without a key.
     */
    fun getActiveButton(): PttButton? {
        val code = keyCode ?: return null
        val id = ServiceLocator.crypto.getKeyId()
        return when {
            KeyCodes.isHeadsetHookKey(code) || KeyCodes.isPlayPauseKey(code) -> HeadsetPttButton(
                id,
                code.toString(),
                toPttMode(ActivationSource.Headset1),
                ActivationSource.Headset1,
                true,
                false,
                diagnosticsProvider
            )
            KeyCodes.isMediaButton(code) -> MediaPttButton(
                id,
                KeyCodes.normalizeKeyCode(code).toString(),
                toPttMode(ActivationSource.Media),
                true,
                diagnosticsProvider
            )
            else -> HardwarePttButton(id, code.toString(), toPttMode(ActivationSource.Hardware), true, diagnosticsProvider)
        }
    }

    companion object {
        private val HEADSET_SOURCES = arrayOf(ActivationSource.Headset1, ActivationSource.Headset2, ActivationSource.Headset3)

        /**
         * The name shown for a key: the key's name without the KEYCODE_ prefix.
         */
        @JvmStatic
        fun getButtonName(button: KeyCodeButton, keyCode: Int): String =
            KeyEvent.keyCodeToString(keyCode).removePrefix("KEYCODE_")

        /**
         * The headset button source for a headset type setting; null when no headset is set.
         */
        @JvmStatic
        fun toActivationSource(headsetType: HeadsetType): ActivationSource? = when (headsetType) {
            HeadsetType.USB_HEADSET -> ActivationSource.Headset1
            HeadsetType.USB_PTT_HEADSET_LEGACY -> ActivationSource.Headset2
            HeadsetType.USB_PTT_HEADSET -> ActivationSource.Headset3
            HeadsetType.NOT_SET -> null
        }

        /**
         * The headset button source for a headsetMode index (0, 1 or 2); null for any other index.
         */
        @JvmStatic
        fun headsetTypeForIndex(index: Int): ActivationSource? = HEADSET_SOURCES.getOrNull(index)

        /**
         * The press mode a button of the source starts with: the second headset mode and media keys
         * toggle, the third headset mode is special, all others are held to talk.
         */
        @JvmStatic
        fun toPttMode(source: ActivationSource): PttButtonMode = when (source) {
            ActivationSource.Headset2, ActivationSource.Media -> PttButtonMode.TOGGLE
            ActivationSource.Headset3 -> PttButtonMode.SPECIAL
            else -> PttButtonMode.HOLD_TO_TALK
        }
    }
}
