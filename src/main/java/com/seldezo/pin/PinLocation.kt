/*
 * Carries a location pin's coordinates, reverse-geocoded text and accuracy, and converts between
 * it and a HistoryItem, with one method for each direction.
 */
package com.seldezo.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.seldezo.accounts.Account
import com.seldezo.client.history.LocationHistoryItem
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

/**
 * generateAdapter makes Moshi use PinLocationJsonAdapter for this class. As a data class, its
 * equality and hashing cover only these four constructor values.
 */
@JsonClass(generateAdapter = true)
data class PinLocation(
    @param:Json(name = "latitude")
    val latitude: Double,
    @param:Json(name = "longitude")
    val longitude: Double,
    @param:Json(name = "rgl")
    val reverseGeocodedLocation: String,
    @param:Json(name = "acc")
    val accuracy: Double
) : PinBase() {

    /**
     * Combines the location fields and the contact's name and group flag with the inherited
     * timestamp, emergencyId and uumid.
     */
    override fun createHistoryItem(
        authorUser: ChannelUser,
        incoming: Boolean,
        contact: Contact,
        account: Account,
        localId: String
    ): HistoryItem = LocationHistoryItem(
        timestamp,
        localId,
        incoming,
        contact.name,
        contact.isGroup,
        authorUser,
        latitude,
        longitude,
        reverseGeocodedLocation,
        accuracy,
        emergencyId,
        uumid
    )

    companion object {
        // A missing transcription becomes an empty string because reverseGeocodedLocation cannot
        // be null, and populateFrom then runs on the new object.
        fun fromHistoryItem(historyItem: HistoryItem, currentUsername: String): PinLocation =
            PinLocation(
                historyItem.getLatitude(),
                historyItem.getLongitude(),
                historyItem.getTranscription() ?: "",
                historyItem.getAccuracy()
            ).apply {
                populateFrom(historyItem, currentUsername)
            }
    }
}
