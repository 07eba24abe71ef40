/*
 * Counted background task run when a named timer fires: it logs the timer name only in debug mode,
 * then passes the timer id to the callback, skipping a null callback.
 */
package com.seldezo.platform

import com.seldezo.core.PowerManager
import com.seldezo.core.ServiceLocator
import com.seldezo.utils.LongHolder

class TimerDoneTask(
    private val timerName: String?,
    private val debugMode: Boolean,
    counter: LongHolder,
    val timerId: Long,
    val callback: PowerManager.PowerManagerTimerCallback?
) : CountedAsyncTask("timer done - $timerName", counter) {

    override fun execute() {
        if (debugMode) {
            ServiceLocator.logger.log("timer done [$timerName]")
        }
        callback?.onTimer(timerId)
    }
}
