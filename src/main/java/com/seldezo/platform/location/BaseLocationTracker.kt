/*
 * Tracks position for one owner, preferring a Play-based path that subclasses supply through
 * canStartPlayTracking and falling back to GPS updates from LocationManager. start() and stop()
 * bracket a session, startTracking picks the path, and each live fix goes through reportLocation
 * to the onLocationAvailable callback. A repeating timer watches for silence: it hands over a
 * cached location when one exists, and otherwise after three ticks either drops Play tracking for
 * GPS or reports TIMEOUT. Listener callbacks and timer checks are posted to uiRunner before they
 * touch the tracker's fields.
 */
package com.seldezo.platform.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import com.google.android.gms.location.LocationRequest
import com.seldezo.client.core.LogHelper
import com.seldezo.core.Logger
import com.seldezo.core.ServiceLocator
import com.seldezo.location.LocationError
import com.seldezo.location.LocationFix
import com.seldezo.location.LocationManagerTracker
import com.seldezo.util.Runner

/**
 * A [LocationManagerTracker] that uses the GPS provider of [LocationManager].
 */
open class BaseLocationTracker(
    private val powerSaving: Boolean,
    val context: Context,
    val uiRunner: Runner,
    val logger: Logger,
    private val onLocationAvailable: (LocationFix) -> Unit,
    private val onLocationError: (LocationError) -> Unit
) : LocationManagerTracker {
    /**
     * Gates start/stop so repeated calls do nothing, and lets queued listener callbacks drop
     * themselves once the tracker is stopped.
     */
    private var started = false
    /**
     * 0 means no timer is running; postTimeoutCheck compares tick ids against this to ignore ticks
     * from a cancelled timer.
     */
    private var timeoutTimerId: Long = 0L
    private var timeoutCount: Int = 0
    /**
     * Once true, startTracking skips the Play path and goes straight to GPS; only stop() and a GPS
     * provider-enabled event clear it again.
     */
    private var fallbackToDefault = false
    private var locationListener: android.location.LocationListener? = null
    /**
     * Ensures the empty fix for a missing fine-location permission is sent at most once per
     * tracker instance, since nothing resets it.
     */
    private var disabledLocationSent = false
    private var usingPlayTracking = false
    private var lastLocation: LocationFix? = null

    /**
     * Here isTracking simply mirrors powerSaving, which selects the slower intervals in
     * updateInterval and createLocationRequest.
     */
    override val isTracking: Boolean
        get() = powerSaving

    private fun getMinDistanceMeters(): Float {
        // Minimum distance between base location updates, in meters.
        return 3f
    }

    /**
     * While Play tracking is active, the cached fix comes from getLastLocation2; otherwise it is
     * LocationManager's last known GPS fix, or null.
     */
    override val location: LocationFix?
        get() {
            return if (isUsingPlayTracking) getLastLocation2() else getLastKnownGpsLocation()
        }

    open fun getLastLocation2(): LocationFix? {
        return lastLocation
    }

    open val isUsingPlayTracking: Boolean
        get() {
            return usingPlayTracking
        }

    open fun canStartPlayTracking(): Boolean {
        return false
    }

    /**
     * If we can't retrieve a new location after the specified number of milliseconds, fall back
     * to using the last known location.
     */
    open val timeoutMs: Long
        get() = LOCATION_TIMEOUT_MS

    /**
     * Calls made while already started return at once, so they never register a second listener or
     * timer.
     */
    override fun start() {
        if (started) return
        started = true
        startTracking()
    }

    /**
     * Clears fallbackToDefault so the next start() tries the Play path again before GPS.
     */
    override fun stop() {
        if (!started) return
        started = false
        fallbackToDefault = false
        cancelTimeoutTimer()
        stopTracking()
    }

    /**
     * With true, it forces GPS mode, resets the tick count and restarts tracking if started; with
     * false, it only cancels the timeout timer (subclasses also drop Play updates first).
     */
    open fun switchTracking(switchToDefault: Boolean) {
        cancelTimeoutTimer()
        if (switchToDefault) {
            fallbackToDefault = true
            timeoutCount = 0
            if (started) {
                startTracking()
                return
            }
        }
    }

    /**
     * Example: on the first start, with fallbackToDefault false, a failing canStartPlayTracking
     * sets the flag and starts GPS; if that also fails, UNAVAILABLE is reported and no timer runs.
     */
    private fun startTracking() {
        var trackingStarted = if (!fallbackToDefault) canStartPlayTracking() else false
        if (!trackingStarted) {
            fallbackToDefault = true
            trackingStarted = startBaseTracking()
        }
        // Without fine-location permission, consumers receive one empty fix up front, even when
        // some tracking did start.
        if (!disabledLocationSent && !ServiceLocator.permissions.isFineLocationGranted()) {
            onLocationAvailable(LocationFix.createEmpty())
            disabledLocationSent = true
        }
        // The timer runs only while some updates are registered; its first live fix cancels it
        // through reportLocation.
        if (trackingStarted) {
            startTimeoutTimer()
            return
        }
        reportError(LocationError.UNAVAILABLE)
    }

    /**
     * switchTracking(false) runs first so an overriding subclass can tear down its Play updates
     * before the GPS listener is removed.
     */
    private fun stopTracking() {
        switchTracking(false)
        stopBaseTracking()
        cancelTimeoutTimer()
    }

    /**
     * Every live fix passes through here; cancelling the timer first stops the pending timeout
     * checks from also delivering a cached location.
     */
    open fun reportLocation(location: LocationFix) {
        cancelTimeoutTimer()
        onLocationAvailable(location)
    }

    open fun reportError(error: LocationError) {
        onLocationError(error)
    }

    /**
     * Minimum time between GPS updates: 5000 ms when isTracking is true, 1000 ms otherwise.
     */
    private val updateInterval: Long
        get(): Long {
            if (isTracking) {
                return INTERVAL_MS
            }
            return FASTEST_INTERVAL_MS
        }

    /**
     * Builds the Play request: with isTracking it asks for balanced power at a 10000 ms interval
     * (fastest 5000); otherwise high accuracy at 5000 ms (fastest 1000).
     */
    fun createLocationRequest(): LocationRequest {
        val locationRequest = LocationRequest()
        if (isTracking) {

            // Balanced accuracy.
            locationRequest.interval = BALANCED_INTERVAL_MS
            locationRequest.fastestInterval = BALANCED_FASTEST_INTERVAL_MS
            locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        } else {

            // High accuracy.
            locationRequest.interval = INTERVAL_MS
            locationRequest.fastestInterval = FASTEST_INTERVAL_MS
            locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        return locationRequest
    }

    /**
     * Any exception from the system service, such as a missing permission, is swallowed and
     * treated as no fix.
     */
    private fun getLastKnownGpsLocation(): LocationFix? {
        try {
            val location: Location? =
                locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            if (location != null) {
                return LocationFix(location, false)
            }
        } catch (e: Throwable) {
        }
        return null
    }

    /**
     * Idempotent while a listener exists; returns false, leaving no listener stored, when
     * registration throws.
     */
    open fun startBaseTracking(): Boolean {
        if (locationListener != null)
            return true

        try {
            val locationListener: LocationListener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    uiRunner.post(Runnable {
                        // Callbacks are queued to uiRunner, so a fix can arrive after stop() or
                        // after Play tracking took over; both cases are dropped here.
                        if (!started || isUsingPlayTracking) return@Runnable
                        reportLocation(LocationFix(location, true))
                    })
                }

                @Deprecated("Deprecated in Java")
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                override fun onProviderEnabled(provider: String) {
                    uiRunner.post(Runnable {
                        if (!started || isUsingPlayTracking) return@Runnable
                        if (LocationManager.GPS_PROVIDER == provider) {
                            LogHelper.logError("(GEO) Base location updates are available")
                            // GPS coming back triggers a full restart with the fallback flag
                            // cleared, so the Play path is attempted again before GPS.
                            stopTracking()
                            fallbackToDefault = false
                            startTracking()
                        }
                    })
                }

                override fun onProviderDisabled(provider: String) {
                    uiRunner.post(Runnable {
                        if (!started || isUsingPlayTracking) return@Runnable
                        if (LocationManager.GPS_PROVIDER == provider) {
                            LogHelper.logError("(GEO) Base location updates are unavailable")
                        }
                    })
                }
            }
            this.locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                updateInterval,
                getMinDistanceMeters(),
                locationListener
            )

            LogHelper.logInfo("(GEO) Base location tracking started")
            // Stored only after requestLocationUpdates succeeded, so a failed registration is
            // retried on the next startBaseTracking.
            this.locationListener = locationListener

            return true
        } catch (t: Throwable) {
            LogHelper.logException("(GEO) Base location tracking failed to start", t)
            return false
        }
    }

    /**
     * Always clears the field, even if removeUpdates throws, so a later start registers a fresh
     * listener.
     */
    private fun stopBaseTracking() {
        val locationListener: LocationListener? = this.locationListener
        if (locationListener != null) {
            LogHelper.logInfo("(GEO) Base location tracking is stopping")
            try {
                locationManager.removeUpdates(locationListener)
            } catch (t: Throwable) {
            }
        }
        this.locationListener = null
    }

    private val locationManager: LocationManager
        get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Ticks every timeoutMs / 3; with the default 15000 ms that is one check every 5000 ms, and a
     * second call while running is ignored.
     */
    private fun startTimeoutTimer() {
        if (timeoutTimerId != 0L) return
        timeoutTimerId = ServiceLocator.powerManager.startRepeatingTimer(
            timeoutMs / 3,
            { postTimeoutCheck(it) },
            "geo fail timer"
        )
    }

    private fun cancelTimeoutTimer() {
        // Clears the tick count together with the id, so a later timer starts counting from zero.
        if (timeoutTimerId > 0L) {
            ServiceLocator.powerManager.cancelTimer(timeoutTimerId)
            timeoutTimerId = 0L
            timeoutCount = 0
        }
    }

    /**
     * Each tick is re-posted to uiRunner and checked against the current timer id, so a tick from
     * a cancelled timer does nothing.
     */
    private fun postTimeoutCheck(timerId: Long) {
        uiRunner.post {
            // A cached fix ends the wait at once and is delivered directly to the callback,
            // bypassing reportLocation.
            if (timerId == timeoutTimerId) {
                val location: LocationFix? = this.location
                if (location != null) {
                    cancelTimeoutTimer()
                    logger.warn("(GEO) Can't get location, using last known")
                    onLocationAvailable(location)
                    return@post
                }
                // With MAX_TIMEOUT_COUNT 3 and 5000 ms ticks, the third tick with no fix gives up,
                // about 15000 ms after start.
                var timeout = ++timeoutCount >= MAX_TIMEOUT_COUNT
                if (!timeout) return@post
                cancelTimeoutTimer()
                // A Play timeout is not reported as an error; switchTracking(true) restarts on GPS
                // with a fresh timer.
                if (isUsingPlayTracking) {
                    logger.warn("(GEO) Can't get location using play tracking (timeout)")
                    switchTracking(true)
                    return@post
                }
                logger.warn("(GEO) Can't get location using base tracking (timeout)")
                reportError(LocationError.TIMEOUT)
            }
        }
    }

    companion object {
        private const val BALANCED_FASTEST_INTERVAL_MS: Long = 5000
        private const val BALANCED_INTERVAL_MS: Long = 10000
        private const val FASTEST_INTERVAL_MS: Long = 1000
        private const val INTERVAL_MS: Long = 5000
        private const val LOCATION_TIMEOUT_MS: Long = 15000
        private const val MAX_TIMEOUT_COUNT = 3
    }
}
