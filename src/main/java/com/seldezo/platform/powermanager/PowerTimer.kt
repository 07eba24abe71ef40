/*
 * Holds one timer's settings together with its pending intent or coroutine job, and a counter that
 * increment() advances and reset() zeroes while also dropping the callback.
 */
package com.seldezo.platform.powermanager

import android.app.PendingIntent
import com.seldezo.core.PowerManager
import com.seldezo.core.TimeDisplayMode
import kotlinx.coroutines.Job

class PowerTimer(
    var callback: PowerManager.PowerManagerTimerCallback?,

    val name: String?,
    val isRepeating: Boolean,
    val type: TimeDisplayMode,
    val timeout: Long,
    val timerId: Long) {

    var pendingIntent: PendingIntent? = null
    var job: Job? = null
    var counter: Long = 0
        private set

    fun reset() {
        counter = 0
        callback = null
    }

    fun increment() {
        counter++
    }

    /**
     * Exact comparison with the counter; after two increment() calls from zero, only 2 matches.
     */
    fun matchesCounter(instant: Long): Boolean {
        return counter == instant
    }
}
