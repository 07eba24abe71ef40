/*
 * Gets one location fix for a contact, sends it to the server and reports the result with a street
 * address to a listener. The public entry points post their work to uiRunner, where the mutable
 * fields below are changed. startSending subscribes a callback, and each incoming fix is sent at
 * once, kept as the best so far, or dropped. A power-manager timer, started by stopSending or by
 * startSending with its flag, sends the kept fix or the last known location when it expires.
 * Sending starts a LocationUpdateRequest, reverse-geocodes the fix and then posts
 * notifyLocationReady back to uiRunner, and fixSent allows at most one send per startFix.
 */
package com.seldezo.platform

import android.location.Geocoder
import com.seldezo.accounts.Accounts
import com.seldezo.client.core.LocationUpdateRequest
import com.seldezo.contacts.Contact
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.ServiceLocator
import com.seldezo.di.ForegroundScope
import com.seldezo.location.LocationError
import com.seldezo.location.LocationFix
import com.seldezo.location.LocationManager
import com.seldezo.location.LocationManagerCallback
import com.seldezo.location.SendLocationHelper
import com.seldezo.location.SendLocationHelperEvents
import com.seldezo.util.Runner
import com.seldezo.util.StringUtils
import dagger.Lazy
import java.lang.ref.WeakReference
import javax.inject.Inject

class SendLocationController @Inject constructor(
    private val locationManager: LocationManager,
    private val logger: Logger,
    private val accounts: Lazy<Accounts>,
    @ForegroundScope val uiRunner: Runner
) : SendLocationHelper, PowerManager.PowerManagerTimerCallback {

    // Maximal amount of time to keep getting a location fix
    private val timeoutMillis = 20000L

    // Accuracy sufficient for immediate sending. Less accurate locations are accumulated
    // until the time out, after which the best one is sent.
    private val immediateAccuracyMeters = 70.0

    // Minimal accuracy considered worth sending. Those received locations that are
    // less accurate than this are outright dropped.
    private val maxAccuracyMeters = 500.0

    /**
     * Contact the current fix is for. Once cancelFix clears it, later timeout, error and ready
     * results reach no listener.
     */
    private var contact: Contact? = null
    /**
     * Id of the running timeout timer, or 0 when none is running.
     */
    private var timeoutTimerId = 0L
    /**
     * Held weakly, so once the listener has been collected its later callbacks are skipped.
     */
    private var eventsRef: WeakReference<SendLocationHelperEvents>? = null
    private var bestLocation: LocationFix? = null
    /**
     * Set once a fix goes to sendLocationUpdate. Later fixes and timeouts are then ignored until
     * the next startFix.
     */
    private var fixSent = false
    /**
     * Non-null while a fix is in progress.
     */
    private var locationCallback: LocationManagerCallback? = null

    // Starts the timeout after which the best location so far is sent
    override fun stopSending() {
        uiRunner.post {
            startTimeoutTimer()
        }
    }

    private fun startTimeoutTimer() {
        // Only one timeout runs at a time, so repeated calls keep the first deadline.
        if (timeoutTimerId != 0L) {
            return
        }
        // The controller itself is the callback. onTimer reposts to uiRunner with this id.
        timeoutTimerId = ServiceLocator.powerManager.startTimer(timeoutMillis, this, "send location")
    }

    private fun sendLocationCommand(location: LocationFix) {
        // The server request goes out only if the last account's contact list allows it and the
        // config flag is on. The address lookup and the listener notification in reverseGeocode
        // happen either way.
        if (accounts.get().lastAccount.contactList.canSendLocation() &&
            ServiceLocator.config.booleanSetting72.value as Boolean
        ) {
            val command = com.seldezo.client.core.LocationUpdateRequest(
                ServiceLocator.networkCoreEnvironment,
                location
            )
            // Completion is delivered through uiRunner and is only logged.
            command.start(uiRunner) {
                onCommandDone(command, location)
            }
        }
    }

    override fun startSending(
        contact: Contact,
        events: SendLocationHelperEvents?,
        startTimeoutTimer: Boolean
    ) {
        uiRunner.post {
            startFix(contact, events, startTimeoutTimer)
        }
    }

    private fun cancelFix() {
        val cb = locationCallback
        if (cb != null) {
            locationManager.requestLocation(cb)
            logger.info("$logPrefix Canceling location fix")
        }

        locationCallback = null
        if (timeoutTimerId != 0L) {
            ServiceLocator.powerManager.cancelTimer(timeoutTimerId)
            timeoutTimerId = 0L
        }
        contact = null
        eventsRef = null
    }

    override fun cancel() {
        uiRunner.post {
            cancelFix()
        }
    }

    override fun onTimer(id: Long) {
        uiRunner.post {
            handleTimeout(id)
        }
    }

    private fun sendLocationUpdate(location: LocationFix) {
        // Hands the send and the address lookup to the power manager as a named task instead of
        // running them inline.
        ServiceLocator.powerManager.postNamed(
            { reverseGeocode(location) },
            "send location update"
        )
    }

    private fun startFix(
        contact: Contact,
        events: SendLocationHelperEvents?,
        startTimeoutTimer: Boolean
    ) {
        // A second start while a fix is in progress is ignored, even when it is for another
        // contact.
        if (locationCallback != null) {
            return
        }

        this.contact = contact
        fixSent = false
        bestLocation = null
        eventsRef = WeakReference(events)
        // With the flag set, the 20 s timeout starts in a later uiRunner task. Otherwise it waits
        // for a stopSending call.
        if (startTimeoutTimer) {
            stopSending()
        }

        // The callback reposts each result to uiRunner, so the state changes happen in tasks run
        // there.
        val callback = LocationFixCallback(this)
        locationManager.subscribe(callback)
        locationCallback = callback
        events?.onSendStarted(this, contact)

        logger.info("$logPrefix Getting a location fix")
    }

    private class LocationFixCallback(private val controller: SendLocationController) :
        LocationManagerCallback {
        override fun onLocationFound(location: LocationFix) {
            controller.postLocation(location)
        }

        override fun onLocationError(error: LocationError) {
            controller.postError(error)
        }
    }

    private fun postLocation(location: LocationFix) {
        uiRunner.post {
            evaluateLocation(location)
        }
    }

    private fun evaluateLocation(location: LocationFix) {
        // Fixes that arrive after one has been sent are ignored.
        if (fixSent) {
            return
        }

        logger.info("$logPrefix Received $location")
        // Example: a live fix with 50 m accuracy is sent at once, a live 120 m fix can only become
        // the saved candidate, and a 600 m fix is dropped.
        if (location.accuracy <= immediateAccuracyMeters && location.isLive) {
            logger.info("$logPrefix Sending $location")
            fixSent = true
            sendLocationUpdate(location)
            return
        }

        val bl = bestLocation
        // A fix replaces the saved one only if isBetterThan says so and it passes
        // isUsableLocation. Any other fix falls through and is dropped.
        if ((bl == null || location.isBetterThan(bl)) && isUsableLocation(location)) {
            logger.info("$logPrefix Saving it")
            bestLocation = location
            return
        }

        // The reason depends only on isStale, so a fix that is fresh but merely not better than
        // the saved one is still logged as inaccurate.
        val reason = if (location.isStale) "too old" else "inaccurate"
        logger.warn("$logPrefix Dropping it ($reason)")
    }

    private fun postError(error: LocationError) {
        uiRunner.post {
            notifyError(error)
        }
    }

    /**
     * Within 500 m and either live or not stale. Example: a 300 m fix that is not live qualifies
     * if it is not stale, but not if it is stale.
     */
    private fun isUsableLocation(location: LocationFix): Boolean =
        location.accuracy <= maxAccuracyMeters && (location.isLive || !location.isStale)

    private fun handleTimeout(id: Long) {
        // The id check ignores a timer that is not the current one, such as one left over from an
        // earlier fix.
        if (!fixSent && timeoutTimerId == id) {
            logger.warn("$logPrefix Timed out")
            var location = bestLocation
            if (location == null) {
                // With no saved candidate, the last known location is tried as a fallback and must
                // pass the same usability test.
                location = locationManager.getLastLocation()
                if (location != null) {
                    logger.info("$logPrefix Found $location")
                    if (!isUsableLocation(location)) {
                        val reason = if (location.isStale) "too old" else "inaccurate"
                        logger.warn("$logPrefix Dropping it ($reason)")
                        location = null
                    }
                } else {
                    logger.warn("$logPrefix No last known location")
                }
            }
            if (location != null) {
                logger.info("$logPrefix Sending $location")
                fixSent = true
                sendLocationUpdate(location)
            } else {
                // When there is no location at all, the request ends with onSendFinished rather
                // than onSendFailed.
                val c = contact
                if (c != null) {
                    val r = eventsRef
                    if (r != null) {
                        r.get()?.onSendFinished(this, c)
                    }
                }
            }
        }
    }

    private fun notifyError(error: LocationError) {
        // Errors are only forwarded. The subscription and the timer stay active, so a later fix or
        // the timeout can still send.
        val c = contact
        if (c != null) {
            val r = eventsRef
            if (r != null) {
                r.get()?.onSendFailed(this, c, error)
            }
        }
    }

    private fun reverseGeocode(location: LocationFix) {
        val lm = ServiceLocator.languageManager
        // Stays null when there is no Geocoder, no address is found or the lookup throws, and
        // listeners then receive a null address.
        var reverseGeocodedLocation: String? = null
        val lat = location.latitude
        val lng = location.longitude
        val acc = location.accuracy

        // The server request starts before the blocking Geocoder lookup, so it does not wait on
        // geocoding.
        sendLocationCommand(location)

        // Reverse geocode the location into a street address, if possible
        if (Geocoder.isPresent()) {
            val coder = Geocoder(ServiceLocator.context)
            try {
                val list = coder.getFromLocation(location.latitude, location.longitude, 1)
                if (list != null && list.size > 0) {
                    val address = list[0]
                    val num = address.subThoroughfare
                    val street = address.thoroughfare
                    val city = address.locality
                    val s = address.getAddressLine(0)
                    // Example: with number N, street S and city C the text is "N S", then the
                    // delimiter, then C. Without a number it starts at S. Without a street or
                    // city, the first address line is used.
                    if (!StringUtils.isNullOrEmpty(street) && !StringUtils.isNullOrEmpty(city)) {
                        if (!StringUtils.isNullOrEmpty(num)) {
                            reverseGeocodedLocation = "$num "
                        }

                        reverseGeocodedLocation = StringUtils.nullToEmpty(reverseGeocodedLocation) + street
                        // The delimiter text comes from the language manager's strings.
                        reverseGeocodedLocation += lm.getString("send_location_address_delimiter")
                        reverseGeocodedLocation = StringUtils.nullToEmpty(reverseGeocodedLocation) + city
                    } else if (!StringUtils.isNullOrEmpty(s)) {
                        reverseGeocodedLocation = s
                    }
                }
            } catch (ex: Throwable) {
                // Geocoding failures leave the address as built so far
            }
        }

        // The listener is notified back on uiRunner without waiting for the server request's
        // outcome.
        uiRunner.post {
            notifyLocationReady(lat, lng, reverseGeocodedLocation, acc)
        }
    }

    private fun notifyLocationReady(
        latitude: Double,
        longitude: Double,
        address: String?,
        accuracy: Double
    ) {
        // If cancel ran in the meantime, contact is null and the listener is not told.
        val c = contact
        if (c != null) {
            val r = eventsRef
            if (r != null) {
                r.get()?.onLocationSent(this, c, latitude, longitude, address, accuracy)
            }
        }
    }

    private fun onCommandDone(command: LocationUpdateRequest, location: LocationFix) {
        // The outcome is only logged, because reverseGeocode notifies the listener separately.
        if (command.isSuccessful()) logger.info("$logPrefix Sent location update $location")
        else logger.warn("$logPrefix Failed to send location update in ${command.elapsedTime()}")
    }

    companion object {
        private const val logPrefix = "(LOCATION)"
    }
}
