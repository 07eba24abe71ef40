/*
 * Runs a Runnable after a timeout using the power manager's timer, giving the ProcessTimer the
 * runner that each subclass supplies. A single handle, guarded by lock, marks the active timer: -1
 * means idle, schedule() sets it, and stop() cancels the timer and resets all state. A callback
 * whose handle differs from the current one returns without running, so firings after stop() do
 * nothing.
 */
package com.seldezo.platform.timers

import com.seldezo.client.core.LogHelper
import com.seldezo.core.ServiceLocator
import com.seldezo.util.Runner
import com.seldezo.utils.CrashReporter
import com.seldezo.utils.ProcessTimer
import com.seldezo.utils.Scheduler

abstract class BaseTimer : Scheduler {

    abstract val runner: Runner

    private val lock = Any()
    private var timeout = 0L
    private var timerId: String? = null
    private var handle = -1L

    override fun isRunning() = synchronized(lock) { handle != -1L }

    override fun stop() {
        synchronized(lock) {
            if (handle != -1L) {
                val powerManager = ServiceLocator.powerManager
                powerManager.cancelTimer(handle)
                handle = -1L
                timeout = 0L
                timerId = null
            }
        }
    }

    override fun schedule(timeout: Long, run: Runnable, timerId: String?) {
        synchronized(lock) {
            // A second schedule while running is logged and dropped rather than rescheduled, so
            // stop() must come first.
            if (handle != -1L) {
                LogHelper.logError("An attempt to start a running timer")
                CrashReporter.trackEvent("An attempt to start a running timer")
                return
            }
            this.timeout = timeout
            this.timerId = timerId
            val powerManager = ServiceLocator.powerManager
            // The lock is held until startTimer returns, so a callback that fires quickly waits
            // until handle is assigned before comparing.
            handle = powerManager.startTimer(timeout, object : ProcessTimer(runner) {
                override fun process(handle: Long) {
                    // Ignore callbacks from a timer that has since been stopped or replaced
                    if (handle != synchronized(this@BaseTimer.lock) { this@BaseTimer.handle }) {
                        return
                    }
                    run.run()
                }
            }, timerId
            )
        }
    }

    /**
     * Reports the stored timeout, not elapsed time; it is 0 when idle.
     */
    override fun getCurrentTime(): Long {
        return synchronized(lock) {
            timeout
        }
    }
}
