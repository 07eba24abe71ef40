/*
 * Reports the stages of sending location to a contact: started, sent, failed and finished. A sent
 * report carries the coordinates, the accuracy and optional reverse-geocoded text.
 */
package com.seldezo.location

import com.seldezo.contacts.Contact

interface SendLocationHelperEvents {
    fun onLocationSent(
        helper: SendLocationHelper?,
        contact: Contact?,
        latitude: Double,
        longitude: Double,
        reverseGeocodedLocation: String?,
        accuracy: Double
    )

    /**
     * The error is nullable, so a failure can arrive without a LocationError.
     */
    fun onSendFailed(helper: SendLocationHelper?, contact: Contact?, error: LocationError?)

    fun onSendStarted(helper: SendLocationHelper?, contact: Contact?)

    fun onSendFinished(helper: SendLocationHelper?, contact: Contact?)
}
