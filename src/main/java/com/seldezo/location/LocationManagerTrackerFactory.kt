/*
 * Builds trackers from a power-saving flag and lambdas that receive fixes and errors.
 */
package com.seldezo.location

interface LocationManagerTrackerFactory {
    fun createTracker(
        powerSaving: Boolean,
        onLocationAvailable: (LocationFix) -> Unit,
        onLocationError: (LocationError) -> Unit
    ): LocationManagerTracker
}
