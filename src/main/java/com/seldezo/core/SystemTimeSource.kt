/*
 * Implements Time by passing each call to ServerClock, except secondsToMillis, which computes its
 * result itself.
 */
package com.seldezo.core

import com.seldezo.util.ServerClock
import com.seldezo.util.Time
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * A [Time] implementation backed by [ServerClock].
 */
class SystemTimeSource @Inject constructor() : Time {

    override fun currentMillis(): Long = ServerClock.elapsedRealtime()

    override fun uptimeMillis(): Long = ServerClock.systemTimeMillis()

    override fun currentSeconds(): Long = ServerClock.getLocalTime()

    override fun secondsToMillis(seconds: Long): Long {
        // Converts seconds to whole days, rounding up.
        val m = TimeUnit.SECONDS.toDays(seconds)
        // Example: 90000 seconds gives m = 1 with a 3600 remainder, so the result is 2. 86400
        // gives exactly 1.
        return if (seconds % TimeUnit.DAYS.toSeconds(1) == 0L) m else (m + 1)
    }

    override fun formatTime(time: Long): String = ServerClock.formatDate(time)

}
