package com.seldezo.pttbuttons

import android.view.KeyEvent
import com.seldezo.util.Compare
import com.seldezo.util.StringUtils
import kotlin.jvm.JvmStatic

/**
 * Provides functionality for key codes, key events, and similar.
 */
object KeyCodes {
    /**
     * Key code of the universal media play/pause hardware button.
     */
    @JvmStatic
    val mediaPlayPauseKeyCode: Int
        get() = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE

    /**
     * Key code of the headset hook (call control) hardware button.
     */
    @JvmStatic
    val headsetHookKeyCode: Int
        get() = KeyEvent.KEYCODE_HEADSETHOOK

    /**
     * Returns true if the specified key code corresponds to the media play/pause button.
     *
     * @param keyCode Key code.
     */
    @JvmStatic
    fun isPlayPauseKey(keyCode: Int): Boolean {
        return keyCode == mediaPlayPauseKeyCode
    }

    /**
     * Returns true if the specified key code corresponds to the headset hook button.
     *
     * @param keyCode Key code.
     */
    @JvmStatic
    fun isHeadsetHookKey(keyCode: Int): Boolean {
        return keyCode == headsetHookKeyCode
    }

    /**
     * Adjusts key codes.
     *
     * @param keyCode Key code.
     * @return Adjusted key code.
     */
    @JvmStatic
    fun normalizeKeyCode(keyCode: Int): Int {
        // Play/pause, stop, play and pause all become KEYCODE_MEDIA_PLAY; every other code passes
        // through unchanged.
        return if (isMediaPlayback(keyCode)) KeyEvent.KEYCODE_MEDIA_PLAY else keyCode
    }

    /**
     * Adjusts key event.
     *
     * @param event The original key event.
     * @return Original or adjusted key event.
     */
    @JvmStatic
    fun normalizeKeyEvent(event: KeyEvent): KeyEvent {
        // A key code of 0 with a nonzero scan code takes the scan code as its key code. This check
        // runs first, so the later rules see a usable key code.
        if (event.keyCode == 0 && event.scanCode != 0) {
            // Only the fields passed to this constructor carry over into the rebuilt event.
            return KeyEvent(
                event.downTime,
                event.eventTime,
                event.action,
                event.scanCode,
                event.repeatCount,
                event.metaState,
                event.deviceId,
                event.scanCode
            )
        }
        // Before Android O, events from an input device named exactly "AVRCP" get their playback
        // keys normalized and their scan code cleared. A missing device or name never matches.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O && event.scanCode != 0) {
            val inputDevice = event.device
            val deviceName = inputDevice?.name ?: ""
            if (deviceName == "AVRCP") {
                return KeyEvent(
                    event.downTime,
                    event.eventTime,
                    event.action,
                    normalizeKeyCode(event.keyCode),
                    event.repeatCount,
                    event.metaState,
                    event.deviceId,
                    0
                )
            }
        }
        // Remaining events that have a scan code and a playback or skip key all become play/pause,
        // so next, previous, rewind and fast-forward are handled like play/pause.
        if (event.scanCode != 0 && (isMediaPlayback(event.keyCode) || isMediaSkipKey(event.keyCode))) {
            return KeyEvent(
                event.downTime,
                event.eventTime,
                event.action,
                mediaPlayPauseKeyCode,
                event.repeatCount,
                event.metaState,
                event.deviceId,
                event.scanCode
            )
        }
        // Events with no scan code are always rebuilt, even when normalizeKeyCode leaves the key
        // code unchanged.
        if (event.scanCode == 0) {
            return KeyEvent(
                event.downTime,
                event.eventTime,
                event.action,
                normalizeKeyCode(event.keyCode),
                event.repeatCount,
                event.metaState,
                event.deviceId,
                0
            )
        }
        // This is reached only with a nonzero scan code and a key that is neither a playback nor a
        // skip key.
        return event
    }

    @JvmStatic
    fun buttonComparator(): Compare {
        // Sorts by flags ascending, then by id. Anything that is not a PttButton is treated as
        // flags 0 with an empty id.
        return Compare { lhs, rhs ->
            val l = lhs as? PttButton
            val lFlags = l?.flags ?: 0
            val lId = l?.id ?: ""
            val r = rhs as? PttButton
            val rFlags = r?.flags ?: 0
            val rId = r?.id ?: ""

            if (lFlags < rFlags) {
                return@Compare -1
            }
            if (lFlags > rFlags) {
                return@Compare 1
            }
            return@Compare StringUtils.compareNullSafe(lId, rId)
        }
    }

    /**
     * Returns true if the specified key code corresponds to any Android media key.
     *
     * @param keyCode Key code.
     * @return True if the specified key code corresponds to any Android media key.
     */
    @JvmStatic
    fun isMediaButton(keyCode: Int): Boolean {
        return when (keyCode) {
            // This is wider than isMediaPlayback plus isMediaSkipKey, because it also covers the
            // headset hook, record and mute keys.
            KeyEvent.KEYCODE_HEADSETHOOK,
            KeyEvent.KEYCODE_MEDIA_RECORD,
            KeyEvent.KEYCODE_MEDIA_PLAY,
            KeyEvent.KEYCODE_MEDIA_PAUSE,
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_MEDIA_STOP,
            KeyEvent.KEYCODE_MEDIA_NEXT,
            KeyEvent.KEYCODE_MEDIA_PREVIOUS,
            KeyEvent.KEYCODE_MEDIA_REWIND,
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
            KeyEvent.KEYCODE_MUTE -> true
            else -> false
        }
    }

    /**
     * Returns true if the specified key code corresponds to any Android media play, pause,
     * play/pause or stop button.
     *
     * @param keyCode Key code.
     * @return True if the specified key code corresponds to any Android media play, pause,
     * play/pause or stop button.
     */
    @JvmStatic
    fun isMediaPlayback(keyCode: Int): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_MEDIA_STOP,
            KeyEvent.KEYCODE_MEDIA_PLAY,
            KeyEvent.KEYCODE_MEDIA_PAUSE -> true
            else -> false
        }
    }

    /**
     * Returns true if the specified key code corresponds to Android media next, previous,
     * rewind or fast forward keys.
     *
     * @param keyCode Key code.
     * @return True if the specified key code corresponds to Android media next, previous,
     * rewind or fast forward keys.
     */
    @JvmStatic
    fun isMediaSkipKey(keyCode: Int): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_NEXT,
            KeyEvent.KEYCODE_MEDIA_PREVIOUS,
            KeyEvent.KEYCODE_MEDIA_REWIND,
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> true

            else -> false
        }
    }

    /**
     * Returns true if the specified key code corresponds to any of the Android volume adjustment keys.
     *
     * @param keyCode Key code.
     * @return True if pressing the specified key would result in volume change.
     */
    @JvmStatic
    fun isVolumeKey(keyCode: Int): Boolean {
        // KEYCODE_VOLUME_MUTE is not counted.
        return keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
    }
}
