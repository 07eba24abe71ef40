/*
 * Reports app_close events that carry the time since the app last came to the foreground, and also
 * sends location_sent events. trackAppClosedByUser registers a mode handler with the foreground
 * tracker. After that, foreground changes reset the start time and clear isClosing, and background
 * changes report only if trackUserActivity has set isClosing since the last foreground. Both
 * providers are resolved at call time.
 */
package com.seldezo.analytics

import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.lifecycle.ForegroundBackgroundHandler
import com.seldezo.lifecycle.ForegroundMode
import javax.inject.Inject
import javax.inject.Provider

class AppClosedTracker @Inject constructor(
    private val analyticsProvider: Provider<AnalyticsController>,
    private val foregroundActivityTrackerProvider: Provider<ForegroundActivityTracker>
) : AppClosedAnalytics {

    private var foregroundStartTime: Long = 0L

    private var isClosing = false

    private fun createModeHandler(): ForegroundBackgroundHandler {
        return object : ForegroundBackgroundHandler {
            override fun onModeChanged(mode: com.seldezo.lifecycle.ForegroundMode) {
                when (mode) {
                    ForegroundMode.Foreground -> trackAppForeground()
                    ForegroundMode.Background,
                    ForegroundMode.BackgroundWithUi,
                        -> trackAppBackground()
                }
            }
        }
    }

    /**
     * Each call registers a new handler, and every registered handler reacts to every mode change.
     */
    override fun trackAppClosedByUser() {
        val activityTracker = foregroundActivityTrackerProvider.get()

        activityTracker.addBackgroundHandler(createModeHandler())
    }

    override fun trackUserActivity() {
        isClosing = true
    }

    override fun trackAppForeground() {
        foregroundStartTime = System.currentTimeMillis()
        isClosing = false
    }

    override fun trackLocationSent() {
        analyticsProvider.get().trackEvent(FlaggedAnalyticsEvent("location_sent"))
    }

    override fun trackAppBackground() {
        // Reports only after trackUserActivity has set isClosing. isClosing stays set after
        // reporting, so each further background change reports again until the next foreground.
        if (!isClosing)
            return

        // Example: a foreground change at 1000 ms followed by a background change at 6000 ms gives
        // 5000. Before any foreground change the start time is 0, so the duration is 0.
        val duration =
            if (foregroundStartTime > 0) System.currentTimeMillis() - foregroundStartTime else 0L
        val flaggedAnalyticsEvent = FlaggedAnalyticsEvent("app_close")
            .withProperty("duration", duration)
        analyticsProvider.get().trackEvent(flaggedAnalyticsEvent)
    }
}
