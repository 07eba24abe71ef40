/*
 * Supports Spectralink handsets, whose PTT and panic keys arrive as custom intent actions and as
 * key broadcasts. handlesKeyBroadcast and isPttKeyBroadcast share per-code press and release
 * timestamps to debounce repeated presses. The two methods must be called in press-then-release
 * order for the timing to work.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.util.ServerClock
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class SpectralinkButtonIdentifier @Inject constructor() : DefaultHardwareKeyIdentifier() {

    companion object {
        @JvmStatic
        val isSpectralink: Boolean
            get() {
                // deviceModel holds the lower-cased manufacturer, so this is a substring test on
                // the vendor name.
                return deviceModel.contains("spectralink")
            }

        private const val holdDelayMs = 1200L
        private const val repeatIntervalMs = 500L

        private const val noKeyCode = 0
        private const val pttKeyCode = 901
        private const val extraKeyCode = 900
        private const val altKeyCode = 903
        private const val panicKeyCode = 902
    }
    
    /**
     * Holds the latest accepted press time per key code. The release path clears the entry, so the
     * next press starts fresh.
     */
    private val pressTimes = HashMap<Int, Long>()
    /**
     * Holds, per key code, the press time that was current when the release was seen, not the time
     * of the release itself.
     */
    private val releaseTimes = HashMap<Int, Long>()

    /**
     * With no recorded press this returns false. Otherwise it moves the press time into
     * releaseTimes, which starts the repeat window checked by handlesKeyBroadcast.
     */
    override fun isPttKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean {
        val now = pressTimes[code] ?: 0L
        if (now == 0L) {
            return false
        }
        releaseTimes[code] = now
        pressTimes.remove(code)
        return true
    }

    override fun handlesKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean {
        // Ignore presses that come too soon after a release or repeat within the hold delay
        val now = ServerClock.elapsedRealtime()
        val start = pressTimes[code] ?: 0L
        val end = releaseTimes[code] ?: 0L
        // For example, if the release recorded t=5000, a press at 5300 is dropped, since 5000 +
        // 500 > 5300, and pressTimes stays unchanged.
        if (end != 0L) {
            if (end + repeatIntervalMs > now) {
                return false
            }
        }
        pressTimes[code] = now
        // A first press is accepted. For repeats, a press at 10000 followed by one at 10800 is
        // rejected, since 10000 + 1200 > 10800, but the stored time still moves to 10800. Steady
        // repeats therefore keep pushing the hold window forward.
        return start == 0L || start + holdDelayMs <= now
    }

    override fun handlesAction(action: String, intent: Intent): Boolean {
        // A missing extra or missing text counts as handled. Only the exact text "keyrelease" is
        // rejected.
        val extras = intent.extras ?: return true
        val text = extras.getString(Intent.EXTRA_TEXT) ?: return true
        return text != "keyrelease"
    }

    override fun getActionCode(action: String, intent: Intent): Int {
        return when (action) {
            "com.apollo.intent.action.PTT_BUTTON" -> {
                pttKeyCode
            }
            "com.apollo.intent.action.PANIC_BUTTON" -> {
                panicKeyCode
            }
            else -> {
                -1
            }
        }
    }

    /**
     * The three codes 0, 900 and 903 count as handled directly; the PTT and panic codes are
     * excluded.
     */
    override fun handlesKey(code: Int): Boolean {
        return code == noKeyCode || code == extraKeyCode || code == altKeyCode
    }

    override fun isPttKey(code: Int): Boolean {
        // All five codes count as PTT keys, and panic alone is also reported as an accessory key.
        return code == pttKeyCode || code == panicKeyCode || code == noKeyCode || code == extraKeyCode || code == altKeyCode
    }

    override fun isAccessoryKey(code: Int): Boolean {
        return code == panicKeyCode
    }

    override fun getSubtypeForKey(code: Int): HardwareButtonId? {
        return null
    }
}
