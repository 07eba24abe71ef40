/*
 * Keeps up to MAX_SIZE recent key events in arrival order, guarded by the list's own monitor.
 * Reads return filtered or copied lists. Each add can schedule a one-time background prune that
 * drops entries older than PRUNE_DELAY_MS.
 */
package com.seldezo.platform.input

import android.os.SystemClock
import android.view.KeyEvent
import com.seldezo.platform.timers.BackgroundTimer
import com.seldezo.pttbuttons.KeyHandleResult
import java.util.LinkedList

class PressBackStackImpl : PressBackStack {

    override fun getPressesByKey(keyCode: Int) = synchronized(presses) {
        presses.filter { press ->
            press.keyCode == keyCode
        }
    }

    override fun add(press: PttKeyEvent, shouldClear: Boolean) {
        synchronized(presses) {
            presses.add(press)
            // Adding a 13th entry drops the oldest, so the list never holds more than 12.
            if (presses.size > MAX_SIZE) {
                presses.removeAt(0)
            }

            if (shouldClear) {
                val timer = BackgroundTimer()
                // The task stops its own timer after one prune, so each add with shouldClear
                // starts and ends a separate timer.
                timer.schedule(PRUNE_DELAY_MS, {
                    pruneExpired()
                    timer.stop()
                }, "prune_backstack")
            }
        }
    }

    override fun getByAction(action: Int): List<PttKeyEvent> = synchronized(presses) {
        presses.filter { it.state == action }
    }

    override fun clear() {
        synchronized(presses) {
            presses.clear()
        }
    }

    override val last: PttKeyEvent?
        get() = synchronized(presses) {
            presses.lastOrNull() }

    override fun toString(): String {
        synchronized(presses) {
            if (presses.isNotEmpty()) {
                val output = StringBuilder("[\n")
                presses.subList(0, presses.size - 1).forEach { press ->
                    output.append(press.toString() + ",\n")
                }
                return output.append(presses[presses.size - 1].toString() + "\n]").toString()
            }
        }
        return "Empty"
    }

    override fun isHandledAfterUnhandled(): Boolean {
        synchronized(presses) {
            // Returns true when the last handled down comes after the last NOT_HANDLED entry. When
            // neither is present, both indexes are -1 and the result is false.
            val unhandledIndex = presses.indexOfLast { it.state == KeyEvent.ACTION_DOWN && it.result == KeyHandleResult.HANDLED }
            val handledIndex = presses.indexOfLast { it.result == KeyHandleResult.NOT_HANDLED }
            return unhandledIndex > handledIndex
        }
    }

    private fun pruneExpired() {
        synchronized(presses) {
            // Timestamps must come from SystemClock.uptimeMillis: at 5000 ms, an entry stamped
            // 4100 is removed and one stamped 4300 is kept.
            val now = SystemClock.uptimeMillis()
            presses.removeAll {
                now - it.timestamp > PRUNE_DELAY_MS
            }
        }
    }

    override fun getAll() = synchronized(presses) { ArrayList(presses) }

    private val presses = LinkedList<PttKeyEvent>()

    private companion object {
        const val MAX_SIZE = 12
        const val PRUNE_DELAY_MS = 800L
    }
}
