/*
 * Turns headset media key events into PTT press, release or no-change results. Down events, and
 * some up events, go through handleHeadsetEvent, which toggles the isPressed flag per headset
 * type. It consults the shared PressBackStack entries for this keyCode and a time-based lockout.
 * Every toggle is reported to the HeadsetTimer. Events flagged FLAG_CANCELED yield UNCHANGED.
 */
package com.seldezo.platform.input

import android.view.KeyEvent
import com.seldezo.client.core.PttButtonBase
import com.seldezo.core.Logger
import com.seldezo.platform.buttons.HeadsetPttButton
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.PttButtonAction
import com.seldezo.util.ServerClock

class MediaKeyHandler(
    private val logger: Logger?,
    private val backStack: PressBackStack,
    private val headsetTimer: HeadsetTimer,
    private val keyCode: Int
) {

    fun onKeyEvent(
        button: HeadsetPttButton,
        keyEvent: KeyEvent?,
        keyDown: Boolean
    ): PttButtonAction {
        // A null keyEvent is treated as not canceled.
        return if (keyEvent == null || (keyEvent.flags and KeyEvent.FLAG_CANCELED) != KeyEvent.FLAG_CANCELED) {
            if (keyDown) {
                handleHeadsetEvent(button)
            } else {
                handleEvent(button)
            }
        } else {
            PttButtonAction.UNCHANGED
        }
    }

    fun reset() {
        this.isPressed = false
        this.lockoutUntil = -1L
        this.lastClickTime = -1L
        this.headsetTimer.reset()
    }

    /**
     * Reads and clears isPressed in one call, so a second call returns false until the next press.
     */
    fun consumePressedFlag(): Boolean {
        val result = this.isPressed
        this.isPressed = false
        return result
    }

    private fun handleEvent(headset: HeadsetPttButton): PttButtonAction {
        // For headset 1 we process up events only;
        // otherwise skip the event if the last press for this key was a down event
        return if (headset.type == ActivationSource.Headset1) {
            onHeadsetUp(headset)
        } else if (isLastAction(KeyEvent.ACTION_DOWN)) {
            PttButtonAction.UNCHANGED
        } else {
            handleHeadsetEvent(headset)
        }
    }

    private fun isLastAction(action: Int): Boolean {
        val lastPressForKey = backStack.getPressesByKey(keyCode).lastOrNull()
        return lastPressForKey != null && lastPressForKey.state == action
    }

    /**
     * lastClickTime is stamped only on press attempts of a Headset2. A down at 10000 ms presses,
     * the next event at 10500 ms releases, and a third at 11200 ms is 1200 ms after the first, so
     * it becomes a release with a lockout until 12200 ms.
     */
    private fun isDoubleClick(headset: PttButtonBase): Boolean {
        return if (headset.type != ActivationSource.Headset2) false else {
            // Two clicks of a legacy headset within the window release the key and start a lockout
            val nowMs = ServerClock.elapsedRealtime()
            val elapsed = nowMs - lastClickTime
            lastClickTime = nowMs
            if (elapsed < DOUBLE_CLICK_WINDOW_MS) {
                logger?.info("(MEDIA KEY) Got double click for legacy headset within $elapsed ms, starting lockout")
                lockoutUntil = ServerClock.elapsedRealtime() + LOCKOUT_MS
                onHeadsetUp(headset)
                true
            } else {
                false
            }
        }
    }

    private fun handleHeadsetEvent(headset: HeadsetPttButton): PttButtonAction {
        return if (isLockedOut()) {
            PttButtonAction.UNCHANGED
        } else {
            val recentPressesCount = countRecentPresses()

            // A Headset3 starts a press only when countRecentPresses is zero and it isn't already
            // pressed. With earlier presses it stays UNCHANGED, unless it is pressed, in which
            // case it releases.
            if (headset.type == ActivationSource.Headset3 && ((recentPressesCount >= 1) || isPressed)) {
                if (!isPressed) {
                    PttButtonAction.UNCHANGED
                } else {
                    onHeadsetUp(headset)
                }
            } else if (headset.type == ActivationSource.Headset2 && isPressed) {
                onHeadsetUp(headset)
            } else {
                onHeadsetDown(headset)
            }
        }
    }

    private fun onHeadsetUp(headset: PttButtonBase): PttButtonAction {
        logger?.info("(MEDIA KEY) Headset hook up")
        isPressed = false
        headsetTimer.onHeadsetUp(headset)
        return PttButtonAction.RELEASED
    }

    private fun countRecentPresses(): Int {
        // A non-down event that directly follows a down event is not counted separately
        var count = 0
        var lastState: Int? = null
        for (press in backStack.getPressesByKey(keyCode)) {
            if (press.state == KeyEvent.ACTION_DOWN || lastState != KeyEvent.ACTION_DOWN) {
                count++
            }
            lastState = press.state
        }
        return count
    }

    private fun onHeadsetDown(headset: PttButtonBase): PttButtonAction {
        return if (isDoubleClick(headset)) {
            PttButtonAction.RELEASED
        } else {
            logger?.info("(MEDIA KEY) Headset hook down")
            isPressed = true
            headsetTimer.onHeadsetDown(headset)
            PttButtonAction.PRESSED
        }
    }

    private var isPressed = false
    private var lockoutUntil = -1L
    private var lastClickTime = -1L

    /**
     * Each event inside the lockout extends it: with lockoutUntil at 12200 ms, an event at 12000
     * ms moves it to 13000 ms, so the lockout ends only after LOCKOUT_MS passes with no events.
     */
    private fun isLockedOut(): Boolean {
        val nowMs = ServerClock.elapsedRealtime()
        return if (nowMs <= lockoutUntil) {
            logger?.info("(MEDIA KEY) Got another event before lockout expired, restarting lockout")
            lockoutUntil = ServerClock.elapsedRealtime() + LOCKOUT_MS
            true
        } else {
            lockoutUntil = -1L
            false
        }
    }

    private companion object {
        const val DOUBLE_CLICK_WINDOW_MS = 1500L
        const val LOCKOUT_MS = 1000L
    }
}
