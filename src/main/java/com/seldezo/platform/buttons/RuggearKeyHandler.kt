/*
 * Maps Ruggear rugged-device keys and broadcasts to push-to-talk, SOS and channel next/previous
 * key codes, with model-specific codes for the rg360 and rg935 brands. Press and release
 * broadcasts share two maps. handlesKeyBroadcast accepts a press and stores its time in
 * pressTimes; isPttKeyBroadcast accepts the matching release and moves that time into
 * releaseTimes, which then gates the next press. The four mode keys claimed by handlesKey bypass
 * this tracking, as do the next and previous keys.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import android.view.KeyEvent
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.util.IntentExtras
import com.seldezo.util.ServerClock
import javax.inject.Inject

class RuggearKeyHandler @Inject constructor() : DefaultHardwareKeyIdentifier() {

    private val pressTimes = HashMap<Int, Long>()
    private val releaseTimes = HashMap<Int, Long>()

    /**
     * Returns whether the broadcast counts as a press. The plain PTT down and up actions are
     * fixed, the PTT_BUTTON action is a press unless its key event is ACTION_UP, and actions not
     * listed are accepted.
     */
    override fun handlesAction(action: String, intent: Intent): Boolean {
        when (action) {
            "android.intent.action.PTT.down" -> {
                return true
            }
            "android.intent.action.PTT.up" -> {
                return false
            }
            "com.kodiak.intent.action.PTT_BUTTON" -> {
                // A broadcast without a key event is treated as a press.
                val event = IntentExtras.getParcelableExtraAs(intent, Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)
                    ?: return true
                return event.action != KeyEvent.ACTION_UP
            }
            "com.kodiak.intent.action.KEYCODE_SOS" -> {
                // On brands other than rg935, missing extras or a missing boolean extra report no
                // press.
                if (deviceBrand == MODEL_RG935) {
                    // On the RG935 the information about the event is added as an extra
                    val event = IntentExtras.getParcelableExtraAs(intent, Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)
                    return event == null || event.action != KeyEvent.ACTION_UP // Only allow PRESS
                } else {
                    // On other devices the 'action down' state is an extra in the intent.
                    return intent.extras?.getBoolean(EXTRA_KEY_ACTION_DOWN) ?: false
                }
            }
        }
        return true
    }

    override fun getSubtypeForKey(code: Int): HardwareButtonId? {
        return when (code) {
            KEY_NEXT -> HardwareButtonId.Next
            KEY_PREV -> HardwareButtonId.Previous
            else -> null
        }
    }

    override fun isPttKey(code: Int): Boolean =
        if (handlesKey(code)) {
            true
        } else {
            // Codes 142 and 417 count only on the rg360 and rg935 brands respectively; the shared
            // PTT, SOS, next and previous codes count on every device.
            code == KEY_PTT ||
                    code == KEY_SOS ||
                    code == KEY_NEXT ||
                    code == KEY_PREV ||
                    code == KEY_PTT_RG360 && deviceBrand == MODEL_RG360 ||
                    code == KEY_PTT_RG935 && deviceBrand == MODEL_RG935
        }

    /**
     * Returns -1 for unrecognised actions, and for the KEYCODE_SOS action on brands other than
     * rg935 and rg360. The rg360 maps that action to its PTT code 142.
     */
    override fun getActionCode(action: String, intent: Intent): Int =
        // On the RG935 the action codes are different
        when (action) {
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "com.kodiak.intent.action.PTT_BUTTON" -> if (deviceBrand == MODEL_RG935) KEY_PTT_RG935 else KEY_PTT

            "com.ruggear.intent.action.SOS" -> KEY_SOS
            "com.kodiak.intent.action.KEYCODE_SOS" -> when (deviceBrand) {
                MODEL_RG935 -> KEY_SOS
                MODEL_RG360 -> KEY_PTT_RG360
                else -> -1
            }
            "com.ruggear.intent.action.PTT.CHANNEL.prev" -> KEY_PREV
            "com.ruggear.intent.action.PTT.CHANNEL.next" -> KEY_NEXT
            else -> -1
        }

    /**
     * On the rg360 the accessory key is its PTT code 142; elsewhere it is the SOS code 1079.
     */
    override fun isAccessoryKey(code: Int): Boolean =
        code == (if (deviceBrand == MODEL_RG360) KEY_PTT_RG360 else KEY_SOS)

    override fun handlesKey(code: Int): Boolean =
        when (code) {
            KEY_MODE_A,
            KEY_MODE_B,
            KEY_MODE_C,
            KEY_MODE_D -> true
            else -> false
        }

    /**
     * Accepts a release only if a press was recorded. The value copied into releaseTimes is the
     * press time, so the next press is measured from when this one began.
     */
    override fun isPttKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean {
        return when {
            handlesKey(code) -> {
                false
            }
            code == KEY_PREV || code == KEY_NEXT -> {
                false
            }
            else -> {
                val pressTime = pressTimes[code] ?: 0L
                if (pressTime == 0L) {
                    false
                } else {
                    releaseTimes[code] = pressTime
                    pressTimes.remove(code)
                    true
                }
            }
        }
    }

    /**
     * Example: a press at 1000 ms is accepted and released at 1200 ms, leaving 1000 in
     * releaseTimes. A press at 1400 ms gives 1000 + 500 > 1400 and is rejected without being
     * stored, while a press at 1600 ms is accepted.
     */
    override fun handlesKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean {
        return when {
            handlesKey(code) -> {
                false
            }
            code == KEY_PREV || code == KEY_NEXT -> {
                // For NEXT & PREV buttons we don't try to debounce the event
                true
            }
            else -> {
                if ((pressTimes[code] ?: 0L) != 0L) {
                    // If we received another key press without receiving the release first,
                    // then we ignore the new event.
                    return false
                }
                val now = ServerClock.elapsedRealtime()
                val releaseTime = releaseTimes[code] ?: 0L
                if (releaseTime != 0L && releaseTime + MIN_PRESS_INTERVAL_MS > now) {
                    // The key was pressed again sooner than the minimum press interval.
                    return false
                }
                pressTimes[code] = now
                true
            }
        }
    }

    companion object {
        /**
         * Compares the model value, not the brand used for the rg360 and rg935 checks.
         */
        @JvmStatic
        val isRuggedDevice
            get() = deviceModel == "ruggear" || deviceModel == "droi"

        private const val MIN_PRESS_INTERVAL_MS = 500L

        private const val KEY_PTT_RG360 = 142
        private const val KEY_PTT = 1078
        private const val KEY_SOS = 1079

        private const val KEY_PREV = 177
        private const val KEY_NEXT = 178

        private const val MODEL_RG360 = "rg360"
        private const val MODEL_RG935 = "rg935"

        private const val KEY_PTT_RG935 = 417
        private const val EXTRA_KEY_ACTION_DOWN = "KeyEvent.ACTION_DOWN"

        /**
         * These are the keys claimed by handlesKey, so they count as PTT keys yet are never
         * debounced.
         */
        private const val KEY_MODE_A = 419
        private const val KEY_MODE_B = 422
        private const val KEY_MODE_C = 423
        private const val KEY_MODE_D = 424
    }
}
