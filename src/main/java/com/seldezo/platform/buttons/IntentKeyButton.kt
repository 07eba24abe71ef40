/*
 * Maps PTT and SOS broadcast actions to two fixed key codes and debounces them per code using two
 * maps of elapsed-realtime stamps. For a given code, handlesKeyBroadcast and isPttKeyBroadcast
 * must alternate. The first records a press and refuses repeats until the second clears it. A new
 * press is also refused within DEBOUNCE_MS of the stamp the second stores.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import android.view.KeyEvent
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.util.DeviceInfo
import com.seldezo.util.IntentExtras
import com.seldezo.util.ServerClock
import javax.inject.Inject

/**
 * Recognizes PTT and SOS keys delivered through system [Intent] broadcasts.
 */
class IntentKeyButton @Inject constructor() : DefaultHardwareKeyIdentifier() {

    /**
     * Holds press stamps that are waiting for a release, keyed by key code. A code is present only
     * between an accepted press and its release.
     */
    private val lastPressTimes = HashMap<Int, Long>()
    private val lastReleaseTimes = HashMap<Int, Long>()

    /**
     * Returns false for the up actions, and for the two key-event actions when the attached
     * KeyEvent is ACTION_UP. A missing KeyEvent counts as handled, and unrecognised actions also
     * return true.
     */
    override fun handlesAction(action: String, intent: Intent): Boolean {
        when (action) {
            "com.kodiak.intent.action.PTT_BUTTON",
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY" -> {
                val keyEvent = IntentExtras.getParcelableExtraAs(
                    intent,
                    "android.intent.extra.KEY_EVENT",
                    KeyEvent::class.java
                )
                return keyEvent == null || keyEvent.action != KeyEvent.ACTION_UP
            }

            "android.intent.action.PTT.up",
            "android.intent.action.SOS.up" -> return false
        }

        return true
    }

    /**
     * The up and down variants of a key map to the same code, so a key's press and release share
     * one debounce entry; any other action gives -1.
     */
    override fun getActionCode(action: String, intent: Intent): Int {
        when (action) {
            "com.kodiak.intent.action.PTT_BUTTON",
            "android.intent.action.PTT.down",
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY",
            "android.intent.action.PTT.up" -> return PTT_KEY_CODE

            "android.intent.action.SOS.down",
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY",
            "android.intent.action.SOS.up" -> return SOS_KEY_CODE
        }

        return -1
    }

    /**
     * Example: code 228 pressed at 1000 stores 1000, and a second press before isPttKeyBroadcast
     * returns false. After that call, lastReleaseTimes holds 1000, so a press at 1200 is refused
     * (1000 + 250 > 1200) while one at 1250 is accepted.
     */
    override fun handlesKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean {
        var lastPressTime = lastPressTimes[code] ?: 0L
        if (lastPressTime != 0L) {
            return false
        }

        val utc = ServerClock.elapsedRealtime()
        val lastReleaseTime = lastReleaseTimes[code] ?: 0L
        if (lastReleaseTime != 0L && lastReleaseTime + DEBOUNCE_MS > utc) {
            return false
        }

        lastPressTimes[code] = utc
        return true
    }

    /**
     * Returns false when no press is pending for the code, so a release without a matching press
     * is ignored.
     */
    override fun isPttKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean {
        val keyDownTime = lastPressTimes[code] ?: 0L
        if (keyDownTime == 0L) {
            return false
        }

        lastReleaseTimes[code] = keyDownTime
        lastPressTimes.remove(code)
        return true
    }

    /**
     * Both codes count as PTT keys, while only SOS_KEY_CODE is also an accessory key.
     */
    override fun isPttKey(code: Int): Boolean {
        return code == PTT_KEY_CODE ||
                code == SOS_KEY_CODE
    }

    override fun isAccessoryKey(code: Int): Boolean {
        return code == SOS_KEY_CODE
    }

    override fun getSubtypeForKey(code: Int): HardwareButtonId? {
        return null
    }

    companion object {
        // Minimum time between keys handled from intents.
        private const val DEBOUNCE_MS: Long = 250

        // Key code to consider the PTT press.
        private const val PTT_KEY_CODE = 228

        // Key code to consider the accessory button.
        private const val SOS_KEY_CODE = 140

        /**
         * True only when the manufacturer string equals "malata", ignoring case.
         */
        @JvmStatic
        val isMalata: Boolean
            get() = "malata".equals(DeviceInfo.getManufacturer(), ignoreCase = true)
    }
}
