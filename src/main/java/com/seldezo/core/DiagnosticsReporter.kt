package com.seldezo.core

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import com.seldezo.util.Runner
import dagger.Lazy
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject

/**
 * The app's [PowerManager]: one background thread runs posted work and timers, and the device is
 * kept awake while work is held. A task or timer callback that throws is handed to [Diagnostics]
 * instead of ending the thread.
 */
class DiagnosticsReporter @Inject constructor(
    private val diagnostics: Lazy<Diagnostics>
) : PowerManager {

    private val lock = Any()
    private var thread: HandlerThread? = null
    private var handler: Handler? = null
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val nextTimerId = AtomicLong(0)
    private val timers = HashMap<Long, Runnable>()
    private val timerHandlers = HashMap<Long, Handler>()

    private var wakeLockCount = 0
    private var timedWakeUntil = 0L
    private var keepAwake = false
    private var screenOn = false
    private var wakeReason: String? = null

    private val runner = object : Runner {
        override fun postDelayed(task: Runnable, delayInMillis: Long) = this@DiagnosticsReporter.postDelayed(task, delayInMillis)
        override fun post(task: Runnable) = this@DiagnosticsReporter.post(task)
    }

    override fun getUptime(): Long = SystemClock.uptimeMillis()

    override fun getElapsedTime(): Long = SystemClock.elapsedRealtime()

    override fun start() {
        workHandler()
    }

    override fun stop() {
        synchronized(lock) {
            cancelAllTimers()
            thread?.quitSafely()
            thread = null
            handler = null
        }
    }

    override fun reset() {
        synchronized(lock) {
            cancelAllTimers()
            wakeLockCount = 0
            timedWakeUntil = 0L
            keepAwake = false
            wakeReason = null
        }
    }

    override fun getRunner(): Runner = runner

    override fun post(runnable: Runnable) {
        workHandler().post(guarded(runnable, null))
    }

    override fun postDelayed(runnable: Runnable, delayMs: Long) {
        workHandler().postDelayed(guarded(runnable, null), delayMs)
    }

    override fun postNamed(runnable: Runnable, name: String?) {
        setWakeReason(name)
        acquireWakeLock()
        workHandler().post(guarded(runnable, name) { releaseWakeLock() })
    }

    override fun acquireWakeLock() {
        synchronized(lock) { wakeLockCount++ }
    }

    override fun releaseWakeLock() {
        synchronized(lock) {
            if (wakeLockCount > 0) wakeLockCount--
        }
    }

    /**
     * Keeps the device awake for a short while after the named work, so its follow-up (a reply, a
     * next step) can arrive before the device sleeps.
     */
    override fun acquireNamedWakeLock(name: String?) {
        synchronized(lock) {
            wakeReason = name
            timedWakeUntil = maxOf(timedWakeUntil, getUptime() + NAMED_WAKE_LOCK_MS)
        }
    }

    override fun setKeepAwake(keepAwake: Boolean) {
        synchronized(lock) { this.keepAwake = keepAwake }
    }

    override fun getWakeReason(): String? = synchronized(lock) { wakeReason }

    override fun setWakeReason(reason: String?) {
        synchronized(lock) { wakeReason = reason }
    }

    override fun getThreadsInfo(): String = Thread.activeCount().toString()

    override fun setScreenOn(on: Boolean) {
        synchronized(lock) { screenOn = on }
    }

    override fun startTimer(uptimeMs: Long, callback: PowerManager.PowerManagerTimerCallback?, timerName: String?): Long =
        schedule(uptimeMs, 0L, callback, timerName, workHandler())

    override fun startTimerWithOptions(
        uptimeMs: Long,
        callback: PowerManager.PowerManagerTimerCallback?,
        timerName: String?,
        timeDisplayMode: TimeDisplayMode?
    ): Long = schedule(uptimeMs, 0L, callback, timerName, handlerFor(timeDisplayMode))

    override fun startRepeatingTimer(period: Long, callback: PowerManager.PowerManagerTimerCallback?, timerName: String?): Long =
        schedule(period, period, callback, timerName, workHandler())

    override fun startRepeatingTimerWithOptions(
        period: Long,
        callback: PowerManager.PowerManagerTimerCallback?,
        timerName: String?,
        timeDisplayMode: TimeDisplayMode?
    ): Long = schedule(period, period, callback, timerName, handlerFor(timeDisplayMode))

    override fun cancelTimer(timerId: Long): Boolean {
        synchronized(lock) {
            val task = timers.remove(timerId) ?: return false
            timerHandlers.remove(timerId)?.removeCallbacks(task)
            return true
        }
    }

    override fun isTimerActive(timerId: Long): Boolean = synchronized(lock) { timers.containsKey(timerId) }

    /**
     * UI timers fire on the main thread; the others on the background thread.
     */
    private fun handlerFor(mode: TimeDisplayMode?): Handler =
        if (mode == TimeDisplayMode.UI) mainHandler else workHandler()

    private fun schedule(
        delayMs: Long,
        period: Long,
        callback: PowerManager.PowerManagerTimerCallback?,
        timerName: String?,
        target: Handler
    ): Long {
        val id = nextTimerId.incrementAndGet()
        val task = object : Runnable {
            override fun run() {
                synchronized(lock) {
                    if (!timers.containsKey(id)) return
                    if (period > 0) {
                        target.postDelayed(this, period)
                    } else {
                        timers.remove(id)
                        timerHandlers.remove(id)
                    }
                }
                guarded(Runnable { callback?.onTimer(id) }, timerName).run()
            }
        }
        synchronized(lock) {
            timers[id] = task
            timerHandlers[id] = target
        }
        target.postDelayed(task, maxOf(0L, delayMs))
        return id
    }

    private fun cancelAllTimers() {
        for ((id, task) in timers) {
            timerHandlers[id]?.removeCallbacks(task)
        }
        timers.clear()
        timerHandlers.clear()
    }

    private fun guarded(task: Runnable, name: String?, after: (() -> Unit)? = null) = Runnable {
        try {
            task.run()
        } catch (t: Throwable) {
            diagnostics.get().reportError(if (name == null) t else RuntimeException("Task '$name' failed", t))
        } finally {
            after?.invoke()
        }
    }

    private fun workHandler(): Handler {
        synchronized(lock) {
            handler?.let { return it }
            val t = HandlerThread("power manager").also { it.start() }
            thread = t
            return Handler(t.looper).also { handler = it }
        }
    }

    private companion object {
        const val NAMED_WAKE_LOCK_MS = 5000L
    }
}
