package com.seldezo.analytics

/**
 * One method per close cause; implementations must provide all four.
 */
interface AppClosedAnalytics {
    fun trackAppClosedByUser()

    fun trackAppClosedBySystem()

    fun trackAppClosedOnError()

    fun trackAppClosedOnTimeout()
}
