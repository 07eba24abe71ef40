/*
 * A tracker that can be started and stopped, exposing its tracking state and latest fix.
 */
package com.seldezo.location

interface LocationManagerTracker {
    val isTracking: Boolean
    val location: LocationFix?

    fun start()

    fun stop()
}
