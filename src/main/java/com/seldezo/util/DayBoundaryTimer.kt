package com.seldezo.util

import com.seldezo.core.PowerManager
import com.seldezo.core.TimeDisplayMode
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs a callback on the main thread once the next full day since a start time has
 * passed, using a [PowerManager] timer.
 **/
class DayBoundaryTimer @Inject constructor(private val time: Time, private val pm: PowerManager) : DaysTimer {
	/**
	 * scheduledId of 0 means no timer is pending.
	 */
	private var callback: (() -> Unit)? = null
	private var scheduledId = 0L
	private var lastFireTime = 0L
	private val scope = CoroutineScope(Dispatchers.Main)
	private var job: Job? = null

	/**
	 * Forgets the callback even when no timer is pending.
	 */
	override fun stop() {
		this.callback = null
		if (scheduledId != 0L) {
			job?.cancel()
			job = null
			lastFireTime = 0
			pm.cancelTimer(this.scheduledId)
			this.scheduledId = 0L
		}
	}

	/**
	 * Schedules [cb] to run when the next full day since [startTime] has passed.
	 * Stops the timer instead when the arguments are negative or more than [daysLeft]
	 * days would have passed.
	 **/
	override fun scheduleCallback(daysLeft: Int, startTime: Long, cb: () -> Unit) {
		if (daysLeft < 0 || startTime < 0) {
			stop()
			return
		}
		val now = time.uptimeMillis()
		val elapsed = now - startTime
		val day = dayMillis()
		// Counts whole days up to the next boundary, e.g. 1.5 days elapsed gives 2, and 0 elapsed
		// gives 1.
		val days = (elapsed + day) / day
		if (days > daysLeft) {
			stop()
			return
		}
		// With 1.5 days elapsed and days 2, delay is half a day.
		val delay = day * days - elapsed
		val fireAt = now + delay
		// The same boundary is already scheduled, so the pending timer is kept.
		if (fireAt == lastFireTime) {
			return
		}
		lastFireTime = fireAt
		if (scheduledId != 0L) {
			pm.cancelTimer(scheduledId)
			scheduledId = 0L
		}
		callback = cb
		scheduledId = pm.startTimerWithOptions(delay, {
			job = scope.launch {
				fireTimer(it)
			}
		}, "days timer", TimeDisplayMode.UI)
	}

	private fun fireTimer(id: Long) {
		// A timer that was replaced or stopped carries an old id and is ignored.
		if (this.scheduledId != id) {
			return
		}
		val cb = callback
		// State is cleared before the callback so the callback can schedule the next day.
		this.scheduledId = 0L
		lastFireTime = 0
		callback = null
		cb?.let { it() }
	}

	private fun dayMillis() = 86400_000L
}
