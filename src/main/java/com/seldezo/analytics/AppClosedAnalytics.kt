package com.seldezo.analytics

/**
 * One method per close cause; implementations must provide all four, and trackLocationSent.
 */
interface AppClosedAnalytics {
    fun trackAppClosedByUser()

    fun trackAppClosedBySystem()

    fun trackAppClosedOnError()

    fun trackAppClosedOnTimeout()

    fun trackLocationSent()
}
