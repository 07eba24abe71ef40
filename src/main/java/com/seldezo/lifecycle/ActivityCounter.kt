/*
 * Counts activities in one lifecycle stage and asks the tracker to recompute foreground state only
 * when the count crosses between zero and nonzero, optionally publishing counts to a state flow.
 */
package com.seldezo.lifecycle

import kotlinx.coroutines.flow.MutableStateFlow

class ActivityCounter(
    private val activityTracker: ForegroundActivityTracker,
    private val subject: MutableStateFlow<Int>? = null
) {
    var count = 0
        private set

    fun increment() {
        ++count
        if (count == 1) {
            activityTracker.updateForegroundState()
        }
        subject?.value = count
    }

    fun decrement() {
        // A decrement at zero is ignored, so the count never goes negative and the tracker is not
        // notified.
        if (count == 0) {
            return
        }
        --count
        if (count == 0) {
            activityTracker.updateForegroundState()
        }
        subject?.let {
            it.value = count
        }
    }

    fun reset() {
        if (count != 0) {
            count = 0
            activityTracker.updateForegroundState()
            subject?.let {
                it.value = count
            }
        }
    }

    override fun toString(): String {
        return count.toString()
    }
}
