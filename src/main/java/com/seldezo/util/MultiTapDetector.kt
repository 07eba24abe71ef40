/*
 * Fires the callback when the required number of touch-downs made with exactly fingerCount
 * pointers falls within a time window, keeping a sliding list of tap times.
 */
package com.seldezo.util

import android.view.MotionEvent
import java.util.LinkedList
import kotlin.math.max

class MultiTapDetector(
    fingerCount: Int,
    tapCount: Int,
    private val time: Time,
    private val cb: () -> Unit
) {
    companion object {
        const val TAP_INTERVAL_MS = 444
    }

    private val tapTimes = LinkedList<Long>()
    private val fingerCount = max(fingerCount, 1)
    private val requiredTaps = max(tapCount, 2)
    /**
     * With tapCount 3 the window is 2 × 444 = 888 ms: taps at 0, 400 and 1000 span 1000, so the
     * first is dropped, and a further tap at 1200 spans 800 and fires.
     */
    private val windowMs = (requiredTaps - 1) * TAP_INTERVAL_MS

    fun onTouchEvent(event: MotionEvent) {
        if (event.pointerCount != fingerCount) {
            return
        }

        val action = event.action and MotionEvent.ACTION_MASK
        if (action != MotionEvent.ACTION_POINTER_DOWN && action != MotionEvent.ACTION_DOWN) {
            return
        }

        tapTimes.add(time.currentMillis())
        if (tapTimes.size != requiredTaps) {
            return
        }

        val interval = tapTimes.last - tapTimes.first
        if (interval <= windowMs) {
            tapTimes.clear()
            cb()
        } else {
            tapTimes.removeFirst()
        }
    }
}
