/*
 * Counts plays of one alert against a limit; the alert is exhausted once no plays remain.
 */
package com.seldezo.ui.notifications.soundplayer

class RepeatCounter(repeatLimit: Int) {
    private var playCount: Int = 0
    private var remaining: Int

    init {
        remaining = repeatLimit
    }

    fun isExhausted(): Boolean {
        return remaining < 1
    }

    fun recordPlay() {
        playCount++
        if (remaining > 0) {
            remaining--
        }
    }

    fun setRepeatLimit(limit: Int) {
        // Counts plays already made, so a limit of 3 after 2 plays leaves 1.
        remaining = Math.max(0, limit - playCount)
    }
}
