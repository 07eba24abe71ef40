/*
 * Adds fused-provider tracking on top of the base GPS tracker by overriding its Play hooks.
 * canStartPlayTracking registers a callback when fine location is granted and Play services report
 * SUCCESS, and a non-null callback is what marks Play tracking as active. Fixes from the callback
 * go through the base reportLocation; an unavailability report that is not contradicted by a
 * recent fix leads to switchTracking(true), which removes the callback and lets the base class
 * restart on GPS.
 */
package com.seldezo.platform.location

import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.seldezo.core.Logger
import com.seldezo.core.ServiceLocator
import com.seldezo.location.LocationError
import com.seldezo.location.LocationFix
import com.seldezo.util.Runner
import com.seldezo.util.ServerClock

/**
 * A [LocationManagerTracker] that uses Google Play Services for location tracking.
 */
class PlayServicesLocationTracker(
    powerSaving: Boolean,
    context: Context,
    uiRunner: Runner,
    logger: Logger,
    onLocationAvailable: (LocationFix) -> Unit,
    onLocationError: (LocationError) -> Unit
) : BaseLocationTracker(
    powerSaving,
    context,
    uiRunner,
    logger,
    onLocationAvailable,
    onLocationError
) {
    /**
     * Non-null exactly while Play updates are registered; isUsingPlayTracking reads it, so
     * clearing it also unblocks the base GPS listener.
     */
    private var locationCallback: LocationCallback? = null
    /**
     * Returns true only when it registers a new callback; a missing permission, a non-SUCCESS
     * availability result or a throwing request leads to false and so to GPS.
     */
    override fun canStartPlayTracking(): Boolean {
        if (!ServiceLocator.permissions.isFineLocationGranted()) {
            logger.warn("(GEO) Play services can't start (fine location permission is not granted)")
            return false
        }
        var googlePlayServicesAvailable: Int
        try {
            googlePlayServicesAvailable =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        } catch (t: Throwable) {
            logger.logError("(GEO) Play services unavailable", t)
            // -1 is not SUCCESS, so a throwing availability check counts as unavailable.
            googlePlayServicesAvailable = -1
        }
        if (googlePlayServicesAvailable == ConnectionResult.SUCCESS) {
            if (locationCallback == null) {
                val locationCallback: LocationCallback = PlayServicesCallback()
                logger.info("(GEO) Starting play services location updates")
                try {
                    LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(
                        createLocationRequest(),
                        locationCallback,
                        Looper.getMainLooper()
                    )

                    // Assigned only after the request call returned without throwing, so a failure
                    // leaves Play tracking marked inactive.
                    this.locationCallback = locationCallback
                    return true
                } catch (t: Throwable) {
                    logger.logError("(GEO) Failed to start play services location updates", t)
                }
            }
            return false
        }
        return false
    }

    override fun getLastLocation2(): LocationFix? {
        try {
            val task =
                LocationServices.getFusedLocationProviderClient(context).lastLocation
            // Does not wait for the task: a lookup still pending at call time yields null, as does
            // any exception.
            if (task.isComplete) {
                return LocationFix(task.result, false)
            }
        } catch (t: Throwable) {
        }
        return null
    }

    /**
     * The callback is removed and cleared before super runs, so when super restarts tracking,
     * isUsingPlayTracking is already false and GPS fixes are accepted.
     */
    override fun switchTracking(switchToDefault: Boolean) {
        if (locationCallback != null) {
            logger.info("(GEO) Stopping play services location updates")
            try {
                LocationServices.getFusedLocationProviderClient(context)
                    .removeLocationUpdates(locationCallback!!)
            } catch (t: Throwable) {
                logger.logError("(GEO) Failed to cancel play services location updates", t)
            }
        }
        locationCallback = null
        super.switchTracking(switchToDefault)
    }

    override val isUsingPlayTracking: Boolean
        get() {
            return locationCallback != null
        }

    /**
     * Inner class so it can call the tracker's reportLocation and switchTracking and read its
     * uiRunner and logger.
     */
    inner class PlayServicesCallback : LocationCallback() {
        /**
         * Set on uiRunner each time a fix is delivered; the delayed unavailability check compares
         * against it.
         */
        private var lastLocationTime: Long = 0L
        override fun onLocationAvailability(availability: LocationAvailability) {
            if (!availability.isLocationAvailable) {
                // Waits UNAVAILABLE_DELAY_MS before acting. Example: fix at 2000, unavailable
                // report at 1000, check at 6000 gives 4000 < 5000, so it is ignored; with the last
                // fix at 0, 6000 ≥ 5000 and tracking switches to GPS.
                uiRunner.postDelayed(Runnable {

                    // Google play services sometimes reports false unavailable status.
                    val now: Long = ServerClock.elapsedRealtime()
                    if (now - lastLocationTime < UNAVAILABLE_DELAY_MS) {
                        logger.info("(GEO) Play services reported a false unavailable status")
                        return@Runnable
                    }
                    logger.info("(GEO) Play services location updates are unavailable")
                    switchTracking(true)
                }, UNAVAILABLE_DELAY_MS)
            }
        }

        override fun onLocationResult(result: LocationResult) {
            var location: Location? = null
            // Only the first non-null location in the batch is used; a batch with none is dropped
            // without any report.
            for (candidate in result.locations) {
                if (candidate != null) {
                    location = candidate
                    break
                }
            }
            val foundLocation: Location = location ?: return
            // Posting to uiRunner keeps lastLocationTime and the timer state changed on the same
            // runner as the timeout checks.
            uiRunner.post(Runnable {
                lastLocationTime = ServerClock.elapsedRealtime()
                reportLocation(LocationFix(foundLocation, true))
            })
        }
    }

    companion object {
        /**
         * Used both as the delay before acting on an unavailable report and as the window in which
         * a recent fix overrides it.
         */
        const val UNAVAILABLE_DELAY_MS: Long = 5000
    }
}
