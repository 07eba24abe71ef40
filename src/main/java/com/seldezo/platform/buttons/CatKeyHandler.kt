/*
 * Identifies push-to-talk keys and broadcasts on CAT-branded devices, mapping the ptt down and up
 * broadcasts to key code 250. Presses are debounced per key code in pressTimes:
 * handlesKeyBroadcast records each press time and isPttKeyBroadcast clears it on release. The two
 * must be called in press-then-release order for the debounce to reset.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import android.os.Build
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.util.ServerClock
import com.seldezo.utils.StringHelper
import javax.inject.Inject

class CatKeyHandler @Inject constructor() : DefaultHardwareKeyIdentifier() {

    private val isCatDevice
        get() = StringHelper.compareIgnoreCaseNullSafe(Build.BRAND, "CAT") == 0

    private val pttKeyCode
        get() = KEY_PTT_CAT

    private val pressTimes = HashMap<Int, Long>()

    override fun isPttKey(code: Int): Boolean =
        if (handlesKey(code)) {
            true
        } else {
            code == KEY_PTT_CAT
        }

    /**
     * True only on the s42 brand and for any code except 250; those codes are then kept out of the
     * broadcast tracking below.
     */
    override fun handlesKey(code: Int): Boolean {
        return deviceBrand == MODEL_S42 && code != KEY_PTT_CAT
    }

    override fun getSubtypeForKey(code: Int): HardwareButtonId? = null

    override fun getActionCode(action: String, intent: Intent): Int =
        if (!isCatDevice) {
            -1
        } else when (action) {
            "com.android.ptt.down", "com.android.ptt.up" -> pttKeyCode
            else -> -1
        }

    override fun isAccessoryKey(code: Int): Boolean = false

    /**
     * Evaluates to true for every action other than the up broadcast.
     */
    override fun handlesAction(action: String, intent: Intent): Boolean =
        action == "com.android.ptt.down" || action != "com.android.ptt.up"

    override fun isPttKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean {
        return if (handlesKey(code)) {
            false
        } else {
            pressTimes.remove(code)
            true
        }
    }

    /**
     * Example: a press at 1000 ms is stored. Another press at 1300 ms gives 1000 + 500 > 1300 and
     * is rejected, yet its time still replaces the stored one; a release in between would have
     * cleared the entry and let it through.
     */
    override fun handlesKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean {
        return if (handlesKey(code)) {
            false
        } else {
            val now = ServerClock.elapsedRealtime()
            val current = pressTimes[code] ?: 0L
            pressTimes[code] = now
            current == 0L || current + DEBOUNCE_MS <= now
        }
    }

    companion object {

        val isCatModel
            get() = deviceModel == "cat"

        private const val DEBOUNCE_MS = 500L

        private const val MODEL_S42 = "s42"
        private const val KEY_PTT_CAT = 250
    }
}
