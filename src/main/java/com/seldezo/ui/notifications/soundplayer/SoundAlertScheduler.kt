package com.seldezo.ui.notifications.soundplayer

import com.seldezo.notifications.NotificationItem

/**
 * Plays notification sounds. Alerts that repeat are grouped by type and channel flag,
 * each group sharing one repeating timer.
 */
abstract class SoundAlertScheduler {
    abstract fun getRepeatLimit(type: Int, channel: Boolean): Int

    abstract fun getDelay(type: Int, channel: Boolean): Long

    abstract fun play(item: NotificationItem, channel: Boolean)

    private val timers = HashMap<SoundTimerIndex, RepeatingAlertTimer>()

    fun refreshAll() {
        // Iterate over a copy: an update may finish a timer, which removes it from the map
        for ((key, alert) in timers.toList()) {
            alert.updateRepeat(getRepeatLimit(key.type, key.channel), getDelay(key.type, key.channel))
        }
    }

    fun schedule(id: String, item: NotificationItem, channel: Boolean) {
        val repeatLimit = getRepeatLimit(item.count, channel)
        // A limit below 1 plays nothing and creates no timer.
        if (repeatLimit < 1) {
            return
        }
        if (repeatLimit == 1) {
            // Single play, no timer needed
            play(item, channel)
            return
        }
        // Repeated
        val index = SoundTimerIndex(item.count, channel)
        var alert = timers[index]
        if (alert == null) {
            val delayInMS = getDelay(item.count, channel)
            alert = PlaybackAlertTimer(repeatLimit, this, item, channel, index, delayInMS)
            timers[index] = alert
        }
        alert.addAlert(id)
    }

    fun cancel(id: String) {
        timers.values
            .filter { it.hasAlert(id) }
            .forEach { it.removeAlert(id) }
    }

    private class PlaybackAlertTimer(
        repeatLimit: Int,
        private val scheduler: SoundAlertScheduler,
        private val item: NotificationItem,
        private val channel: Boolean,
        private val index: SoundTimerIndex,
        repeatInterval: Long
    ) : RepeatingAlertTimer(repeatLimit, repeatInterval) {
        override fun onRepeat() {
            scheduler.play(item, channel)
        }

        override fun onFinished() {
            // Dropping the finished group means the next schedule for this index builds a new
            // timer.
            scheduler.timers.remove(index)
        }
    }
}
