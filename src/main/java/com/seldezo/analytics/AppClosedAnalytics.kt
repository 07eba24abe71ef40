package com.seldezo.analytics

/**
 * The app's close: after user activity, going to the background reports how long the app was in the foreground.
 * Implementations must provide every member.
 */
interface AppClosedAnalytics {
    fun trackAppClosedByUser()

    fun trackUserActivity()

    fun trackAppForeground()

    fun trackAppBackground()

    fun trackLocationSent()
}
