/*
 * Tracks whether a promise holds. It holds for good after markPermanent, or until promiseDuration
 * milliseconds past the last startTimer call, measured on the monotonic elapsed-realtime clock.
 * The reset method clears both.
 */
package com.seldezo.util

import android.os.SystemClock

class PromiseTimer(private val promiseDuration: Int) {

    private var permanent = false
    private var timed = false
    private var expiresAt = 0L

    val isActive : Boolean get() =
        permanent || (timed && (expiresAt > SystemClock.elapsedRealtime()))

    fun startTimer() {
        timed = true
        expiresAt = SystemClock.elapsedRealtime() + promiseDuration
    }

    fun reset() {
        permanent = false
        timed = false
        expiresAt = 0L
    }

    fun markPermanent() {
        permanent = true
    }
}
