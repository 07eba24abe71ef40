/*
 * Schedules a callback from a day count and start time, with stop.
 */
package com.seldezo.util

interface DaysTimer {
    fun scheduleCallback(daysLeft: Int, startTime: Long, cb: () -> Unit)

    fun stop()
}
