/*
 * Builds location trackers: each call returns a new PlayServicesLocationTracker wired to the
 * ServiceLocator context, uiRunner and logger, passing the power-saving flag and both callbacks
 * straight through; the fallback to GPS happens inside that tracker.
 */
package com.seldezo.platform.location

import com.seldezo.core.ServiceLocator
import com.seldezo.location.LocationError
import com.seldezo.location.LocationFix
import com.seldezo.location.LocationManagerTracker
import com.seldezo.location.LocationManagerTrackerFactory
import javax.inject.Inject

class BaseLocationTrackerFactory @Inject constructor(
) : LocationManagerTrackerFactory {
    override fun createTracker(
        powerSaving: Boolean,
        onLocationAvailable: (LocationFix) -> Unit,
        onLocationError: (LocationError) -> Unit
    ): LocationManagerTracker {
        return PlayServicesLocationTracker(
            powerSaving,
            ServiceLocator.context,
            ServiceLocator.uiRunner,
            ServiceLocator.logger,
            onLocationAvailable,
            onLocationError
        )
    }
}
