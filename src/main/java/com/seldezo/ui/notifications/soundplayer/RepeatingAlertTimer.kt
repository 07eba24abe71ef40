/*
 * Repeats one alert action for a set of ids that share a single timer. When no timer is held,
 * adding an id fires onRepeat at once and schedules a ForegroundTimer. Each tick fires again,
 * records a play on every counter and then drops exhausted ids. Once the set is empty, the timer
 * stops and onFinished runs. updateRepeat applies a new limit to every counter and, if the
 * interval changed, reschedules relative to the last fire time; subclasses decide what a repeat
 * and the finish do.
 */
package com.seldezo.ui.notifications.soundplayer

import com.seldezo.platform.timers.BaseTimer
import com.seldezo.platform.timers.ForegroundTimer
import com.seldezo.util.ServerClock

abstract class RepeatingAlertTimer(
    private var repeatLimit: Int,
    private var repeatInterval: Long
) {
    private var timer: BaseTimer? = null
    private var lastRepeatTime: Long = 0
    private val counters = HashMap<String, RepeatCounter>()

    fun addAlert(id: String) {
        // Adding an id that is already present replaces its counter, which restarts its play
        // count.
        counters[id] = RepeatCounter(repeatLimit)
        // start returns early while a timer is held, so a later id joins the current cadence and
        // has its first play counted on the next tick.
        start()
    }

    fun hasNoAlerts(): Boolean = counters.isEmpty()

    fun removeAlert(id: String) {
        counters.remove(id)
        pruneExhausted()
    }

    fun hasAlert(id: String): Boolean = counters.containsKey(id)

    fun updateRepeat(limit: Int, interval: Long) {
        val oldRepeatInterval = repeatInterval
        repeatLimit = limit
        repeatInterval = interval
        for (counter in counters.values) {
            counter.setRepeatLimit(limit)
        }
        // Reschedules only if some alerts survive the new limit; otherwise pruneExhausted has
        // already stopped the timer and called onFinished.
        if (pruneExhausted()) {
            if (repeatInterval != oldRepeatInterval) {
                stopTimer()
                // Keep the time of the last repeat, only the interval changes
                val delta = lastRepeatTime + repeatInterval - ServerClock.elapsedRealtime()
                scheduleTimer(delta)
            }
        }
    }

    abstract fun onRepeat()

    abstract fun onFinished()

    private fun start(timeOffset: Long = 0) {
        if (timer != null) return
        if (timeOffset <= 0) {
            fire()
            scheduleTimer(repeatInterval)
        } else {
            lastRepeatTime = ServerClock.elapsedRealtime() + timeOffset - repeatInterval
            scheduleTimer(timeOffset)
        }
    }

    private fun stopTimer() {
        timer?.stop()
        timer = null
    }

    private fun fire() {
        // Stored before playing so that updateRepeat can measure the next tick from this moment.
        lastRepeatTime = ServerClock.elapsedRealtime()
        for (counter in counters.values) {
            counter.recordPlay()
        }
        onRepeat()
    }

    private fun onTimerTick() {
        fire()
        if (pruneExhausted()) {
            val t = timer
            if (t == null || repeatInterval != t.getCurrentTime()) {
                stopTimer()
                scheduleTimer(repeatInterval)
            }
        }
    }

    private fun scheduleTimer(interval: Long) {
        val t = ForegroundTimer()
        timer = t
        t.schedule(interval, Runnable { onTimerTick() }, "repeating alert")
    }

    /**
     * Goes through the key iterator so entries can be removed while looping; returns true while
     * any alert remains.
     */
    private fun pruneExhausted(): Boolean {
        val i = counters.keys.iterator()
        while (i.hasNext()) {
            val counter = counters[i.next()]
            if (counter == null || counter.isExhausted()) {
                i.remove()
            }
        }
        if (counters.isEmpty()) {
            stopTimer()
            onFinished()
            return false
        }
        return true
    }
}
