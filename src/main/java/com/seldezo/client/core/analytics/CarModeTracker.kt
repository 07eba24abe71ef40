/*
 * Measures one car mode session in shared singleton state. startCarMode resets the counters,
 * messages and actions and background intervals add up while it runs, and endCarMode sends one
 * summary event.
 */
package com.seldezo.client.core.analytics

import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.core.ServiceLocator
import com.seldezo.util.ServerClock

object CarModeTracker {
    /**
     * Zero means no session is active, and isActive relies on this.
     */
    private var carModeStart = 0L
    private var backgroundStart = 0L
    private var backgroundTime = 0L
    private var actionCount = 0L
    private var messageCount = 0L

    private fun isActive() = carModeStart != 0L

    fun startCarMode() {
        if (isActive()) {
            return
        }

        carModeStart = ServerClock.getLocalTime()
        actionCount = 0
        messageCount = 0
        backgroundTime = 0
        backgroundStart = 0
    }

    fun endCarMode() {
        if (!isActive()) {
            return
        }

        // Times come from ServerClock.getLocalTime. For example, start at 1000, background from
        // 1200 to 1500 and end at 2000 give duration 1000 and background_time 300. A background
        // interval still open here is not counted.
        val event = FlaggedAnalyticsEvent("car_mode_ended")
                .withProperty("duration", ServerClock.getLocalTime() - carModeStart)
                .withProperty("background_time", backgroundTime)
                .withProperty("message_received_count", messageCount)
                .withProperty("action_count", actionCount)
        ServiceLocator.analyticsController.trackEvent(event)

        carModeStart = 0
    }

    /**
     * Runs whether or not a session is active; a second call before endBackgroundWork keeps the
     * first start time.
     */
    fun startBackgroundWork() {
        if (backgroundStart > 0L) {
            return
        }

        backgroundStart = ServerClock.getLocalTime()
    }

    fun endBackgroundWork() {
        if (backgroundStart == 0L) {
            return
        }

        backgroundTime += ServerClock.getLocalTime() - backgroundStart
        backgroundStart = 0
    }

    fun countMessageReceived() {
        if (!isActive()) {
            return
        }

        messageCount++
    }

    fun recordAction(action: String) {
        if (!isActive()) {
            return
        }

        val event = FlaggedAnalyticsEvent("car_mode_action")
                .withProperty("action", action)
        ServiceLocator.analyticsController.trackEvent(event)
        actionCount++
    }
}
